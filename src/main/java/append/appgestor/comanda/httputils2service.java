/*
 * _process_globals must run before _submitjob, because it creates the cached pool, and _executor
 * is null until then. Each job runs on a pool thread, which POSTs the bytes and reads the whole
 * body. The thread then posts _complete to the main looper, so a job's fields are only written on
 * the UI thread.
 */
package append.appgestor.comanda;

import anywheresoftware.b4a.BA;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

// Runs each job's HTTP request off the UI thread and hands the outcome back to the job on the UI thread.
public class httputils2service {
public static java.util.concurrent.ExecutorService _executor = null;
public static String  _process_globals() throws Exception{
_executor = java.util.concurrent.Executors.newCachedThreadPool();
return "";
}
public static void  _submitjob(final httpjob _job) throws Exception{
_executor.execute(new Runnable() {
public void run() {
boolean success = false;
byte[] response = null;
String error = "";
try {
// Any error in connecting, writing or reading goes to the catch below, which records the exception
// text and leaves response null.
HttpURLConnection c = (HttpURLConnection) new URL(_job._link).openConnection();
c.setRequestMethod("POST");
c.setDoOutput(true);
OutputStream out = c.getOutputStream();
out.write(_job._postdata);
out.close();
// A status of 400 and above is a failure; its body is the error message.
success = c.getResponseCode() < 400;
InputStream in = success ? c.getInputStream() : c.getErrorStream();
ByteArrayOutputStream body = new ByteArrayOutputStream();
byte[] buffer = new byte[8192];
// read returns -1 at the end of the stream, which ends the loop.
for (int n; (n = in.read(buffer)) > 0;)
body.write(buffer, 0, n);
in.close();
response = body.toByteArray();
if (!success)
error = new String(response, "UTF-8");
} catch (Exception e) {
success = false;
error = e.toString();
}
// The inner Runnable can only capture effectively final locals, so the outcome is copied into
// finals here.
final boolean _success = success;
final byte[] _response = response;
final String _error = error;
// BA.handler is bound to the main looper, so _complete and its jobdone event run on the UI thread.
BA.handler.post(new Runnable() {
public void run() {
_job._complete(_success, _response, _error);
}
});
}
});
}
}
