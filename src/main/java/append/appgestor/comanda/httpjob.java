/*
 * Holds one request's link and body, and once done its outcome. _postbytes hands the job to
 * httputils2service, which later calls _complete on the UI thread. Only then are _success,
 * _response and _errormessage set and jobdone raised.
 */
package append.appgestor.comanda;

import anywheresoftware.b4a.BA;

// One HTTP request. When it is done it raises jobdone with itself as sender and argument.
public class httpjob {
public BA ba;
public String _jobname = "";
public boolean _success = false;
public String _errormessage = "";
public Object _tag = null;
public String _link = "";
public byte[] _postdata = null;
public byte[] _response = null;
/**
 * _target is not kept; jobdone is raised through ba alone.
 */
public String  _initialize(BA _ba,String _name,Object _target) throws Exception{
ba = _ba;
_jobname = _name;
return "";
}
public String  _postbytes(String _link,byte[] _data) throws Exception{
this._link = _link;
_postdata = _data;
httputils2service._submitjob(this);
return "";
}
public java.io.InputStream  _getinputstream() throws Exception{
// Reads _response, which is only set by _complete. After a failure caught as an exception it is
// null, and then this throws NullPointerException.
return new java.io.ByteArrayInputStream(_response);
}
public String  _release() throws Exception{
_response = null;
return "";
}
// Called by httputils2service on the UI thread.
public void  _complete(boolean _ok,byte[] _reply,String _error){
_success = _ok;
_response = _reply;
_errormessage = _error;
ba.raiseEvent(this, "jobdone", this);
}
}
