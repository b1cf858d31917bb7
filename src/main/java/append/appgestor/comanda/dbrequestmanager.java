/*
 * Turns main._dbcommand values into the request arrays, writes them with Java object
 * serialization, and posts the bytes as an httpjob named "DBRequest". When that job's jobdone
 * event arrives, _handlejobasync reads the reply bytes back into a main._dbresult. _initialize
 * must run before any request, because _send takes ba and _mconnectorlink from it. _printtable and
 * _dbresulttolistofmaps only read a finished _dbresult, using Columns to find each value's index
 * in a row.
 */
package append.appgestor.comanda;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;

import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 * Sends commands to the RDC server and reads its replies. A request and a reply are each one
 * Java-serialized Object[]: the request {"query" or "batch", row limit, commands as {name, parameters}},
 * the reply {column names as String[], rows as a list of Object[]}.
 */
public class dbrequestmanager {
public BA ba;
public Object _mtarget = null;
public String _mconnectorlink = "";
public String  _initialize(BA _ba,Object _vtarget,String _vconnectorlink) throws Exception{
ba = _ba;
_mtarget = _vtarget;
_mconnectorlink = _vconnectorlink;
return "";
}
public httpjob  _executequery(main._dbcommand _command,int _limit,Object _tag) throws Exception{
// The single command is wrapped in a one-element array, so a query has the same shape as a batch
// of one; _limit travels unchanged as the row limit.
return _send(new Object[]{"query",_limit,new Object[]{new Object[]{_command.Name,_command.Parameters}}},_tag);
}
public httpjob  _executebatch(List _listofcommands,Object _tag) throws Exception{
Object[] _commands = new Object[_listofcommands.getSize()];
for (int i = 0;i < _commands.length;i++) {
// Every element must be a main._dbcommand; any other element throws ClassCastException before a
// request is sent.
main._dbcommand _command = (main._dbcommand) _listofcommands.Get(i);
_commands[i] = new Object[]{_command.Name,_command.Parameters};
}
// Batches always carry a row limit of 0.
return _send(new Object[]{"batch",0,_commands},_tag);
}
private httpjob  _send(Object[] _request,Object _tag) throws Exception{
ByteArrayOutputStream _bytes = new ByteArrayOutputStream();
ObjectOutputStream _out = new ObjectOutputStream(_bytes);
_out.writeObject(_request);
// Closing flushes the object stream's buffered bytes into _bytes, so toByteArray below holds the
// whole request.
_out.close();
httpjob _j = new httpjob();
_j._initialize(ba,"DBRequest",_mtarget);
// The tag is set before posting so that _handlejobasync can copy it to _res.Tag when the reply
// comes back.
_j._tag = _tag;
// _postbytes submits the job at once, so the job returned here is already in flight.
_j._postbytes(_mconnectorlink,_bytes.toByteArray());
return _j;
}
// Reads the reply into a _dbresult, raised later as <eventName>_result with this as sender.
public void  _handlejobasync(httpjob _job,String _eventname) throws Exception{
ObjectInputStream _in = new ObjectInputStream(_job._getinputstream());
// The reply must be an Object[]; anything else throws ClassCastException.
Object[] _reply = (Object[]) _in.readObject();
main._dbresult _res = new main._dbresult();
_res.Initialize();
_res.Columns.Initialize();
_res.Rows.Initialize();
_res.Tag = _job._tag;
String[] _columns = (String[]) _reply[0];
for (int i = 0;i < _columns.length;i++) {
// Maps each name to its position in a row: columns {"codigo", "nome"} give codigo→0 and nome→1. A
// duplicate name keeps the later index.
_res.Columns.Put(_columns[i],i);
}
// reply[1] must be a java.util.List; its Object[] rows are added as they are.
for (Object _row : (java.util.List<?>) _reply[1]) {
_res.Rows.Add(_row);
}
// Posted to the UI thread's handler, so the event fires after this method has returned.
ba.raiseEventFromUI(this,_eventname + "_result",_res);
}
public String  _printtable(main._dbresult _table) throws Exception{
Common.LogImpl("","Tag: " + _table.Tag + ", Columns: " + _table.Columns.getObject().keySet() + ", Rows: " + _table.Rows.getSize(),0);
for (Object _row : _table.Rows.getObject()) {
Common.LogImpl("",java.util.Arrays.toString((Object[]) _row),0);
}
return "";
}
public List  _dbresulttolistofmaps(main._dbresult _table) throws Exception{
List _list = new List();
_list.Initialize();
for (Object _row : _table.Rows.getObject()) {
Map _m = new Map();
_m.Initialize();
for (java.util.Map.Entry<Object,Object> _column : _table.Columns.getObject().entrySet()) {
// Each value is the row entry at the column's index; a row shorter than that index throws
// ArrayIndexOutOfBoundsException.
_m.Put(_column.getKey(),((Object[]) _row)[(Integer) _column.getValue()]);
}
_list.Add(_m.getObject());
}
return _list;
}
}
