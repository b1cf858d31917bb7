/*
 * Runs a single-screen order-entry activity on Android. It creates a process-wide context and,
 * after the first layout pass, an activity context, then raises named events such as globals,
 * activity_create and activity_resume, which the handler methods below receive. The order flow
 * keeps its state in static fields. Novo_Click reserves the next order number, EditText5 and
 * EditText2 look up the operator and the product, NovoItem adds a "code-name-Qtd: n" line to the
 * list, and Confirmar_Click parses each line back and inserts one record per found product. Each
 * asynchronous handler is a state machine that returns at every WaitFor and resumes when the
 * awaited event arrives.
 */
package append.appgestor.comanda;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AActivity;
import anywheresoftware.b4a.B4AMenuItem;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.DateTime;
import anywheresoftware.b4a.objects.ActivityWrapper;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4a.objects.drawable.CanvasWrapper;

import java.lang.ref.WeakReference;

/**
 * Implements B4AActivity so the runtime can add menu items and dispatch events, and treats one
 * instance at a time as current through mostCurrent.
 */
public class main extends Activity implements B4AActivity{
	/**
	 * Set in onCreate and onResume, and cleared in onPause unless dontPause is set; the static
	 * handlers reach every view through it, so they need a current instance.
	 */
	public static main mostCurrent;
	/**
	 * Guards WaitForLayout so the after-layout setup runs only once per onCreate; onCreate resets
	 * it each time it builds a new layout.
	 */
	static boolean afterFirstLayout;
	/**
	 * Stays true until the first activity_create in this process and is passed as that event's
	 * firstTime argument.
	 */
	static boolean isFirst = true;
    /**
     * Makes initializeProcessGlobals run the process globals of the three modules only once per
     * process.
     */
    private static boolean processGlobalsRun = false;
	BALayout layout;
	/**
	 * Created on the first onCreate and kept across activity instances; event raising and hooks
	 * all go through it.
	 */
	public static BA processBA;
    /**
     * Stays null until afterFirstLayout builds it; onResume uses that null to tell that creation
     * has not finished yet.
     */
    BA activityBA;
    ActivityWrapper _activity;
    java.util.ArrayList<B4AMenuItem> menuItems;
	public static final boolean fullScreen = false;
	public static final boolean includeTitle = true;
    /**
     * Weakly holds an instance that paused without finishing, so a later onCreate can finish it;
     * onDestroy clears it.
     */
    public static WeakReference<Activity> previousOne;
    /**
     * When true, onPause still raises activity_pause but leaves the process marked active and
     * keeps mostCurrent.
     */
    public static boolean dontPause;
    /**
     * A null value means the lookup has not been done yet, so subExists runs only on the first key
     * event and its answer is cached.
     */
    private Boolean onKeySubExist = null;
    private Boolean onKeyUpSubExist = null;
    
	/**
	 * On the first creation, builds processBA, loads this class's event handlers and records the
	 * display density. On later creations, finishes any older instance still referenced. The
	 * activity stays marked paused until afterFirstLayout, and the first WaitForLayout poll is
	 * posted here when startFromActivity returns true.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        mostCurrent = this;
        if (processBA == null) {
		    processBA = new BA(this.getApplicationContext(), null, null, "append.appgestor.comanda", "append.appgestor.comanda.main");
			processBA.loadHtSubs(this.getClass());
	        float deviceScale = getApplicationContext().getResources().getDisplayMetrics().density;
	        BALayout.setDeviceScale(deviceScale);
            
		}
		else if (previousOne != null) {
			Activity p = previousOne.get();
			if (p != null && p != this) {
                BA.LogInfo("Killing previous instance (main).");
				p.finish();
			}
		}
        processBA.setActivityPaused(true);
        processBA.runHook("oncreate", this, null);
        // Drops the old activity context until afterFirstLayout installs the new one.
        processBA.sharedProcessBA.activityBA = null;
		layout = new BALayout(this);
		setContentView(layout);
		// Reset so WaitForLayout also runs for this new layout when an earlier instance already
		// finished its own.
		afterFirstLayout = false;
        WaitForLayout wl = new WaitForLayout();
        if (anywheresoftware.b4a.objects.ServiceHelper.StarterHelper.startFromActivity(this, processBA, wl, false))
		    BA.handler.postDelayed(wl, 5);

	}
	/**
	 * Polls every 5 ms until the layout has a nonzero width. It then copies the measured width and
	 * height into the layout params and calls afterFirstLayout once.
	 */
	static class WaitForLayout implements Runnable {
		public void run() {
			if (afterFirstLayout)
				return;
			if (mostCurrent == null)
				return;
			// the layout has no size yet, so try again shortly
			if (mostCurrent.layout.getWidth() == 0) {
				BA.handler.postDelayed(this, 5);
				return;
			}
			mostCurrent.layout.getLayoutParams().height = mostCurrent.layout.getHeight();
			mostCurrent.layout.getLayoutParams().width = mostCurrent.layout.getWidth();
			afterFirstLayout = true;
			mostCurrent.afterFirstLayout();
		}
	}
	/**
	 * Builds the activity context, links it weakly from processBA and creates the activity
	 * wrapper. It then raises globals, activity_create and activity_resume in that order, and it
	 * returns early if another instance has become current in the meantime.
	 */
	private void afterFirstLayout() {
        if (this != mostCurrent)
			return;
		activityBA = new BA(this, layout, processBA, "append.appgestor.comanda", "append.appgestor.comanda.main");
        
        processBA.sharedProcessBA.activityBA = new java.lang.ref.WeakReference<BA>(activityBA);
        // Restarts view id numbering for the views this instance will create.
        anywheresoftware.b4a.objects.ViewWrapper.lastId = 0;
        _activity = new ActivityWrapper(activityBA, "activity");
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        // In shell mode, the SHELL and CREATE events hand the contexts to the shell before the
        // normal sequence runs.
        if (BA.isShellModeRuntimeCheck(processBA)) {
			if (isFirst)
				processBA.raiseEvent2(null, true, "SHELL", false);
			processBA.raiseEvent2(null, true, "CREATE", true, "append.appgestor.comanda.main", processBA, activityBA, _activity, anywheresoftware.b4a.keywords.Common.Density, mostCurrent);
			_activity.reinitializeForShell(activityBA, "activity");
        }
        // Process globals must exist before globals and activity_create, because the handlers read
        // the static fields that _process_globals sets.
        initializeProcessGlobals();		
        initializeGlobals();
        
        BA.LogInfo("** Activity (main) Create " + (isFirst ? "(first time)" : "") + " **");
        processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
		isFirst = false;
		// activity_create may finish or replace this activity; if this instance is no longer
		// current, the resume step is skipped.
		if (this != mostCurrent)
			return;
        processBA.setActivityPaused(false);
        BA.LogInfo("** Activity (main) Resume **");
        processBA.raiseEvent(null, "activity_resume");
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB) {
			try {
				// Called by reflection so no direct call to this method is needed; it rebuilds the
				// options menu with any items added during activity_create.
				android.app.Activity.class.getMethod("invalidateOptionsMenu").invoke(this,(Object[]) null);
			} catch (Exception e) {
				e.printStackTrace();
			} 
		}
    }
	@Override
	public void addMenuItem(B4AMenuItem item) {
		if (menuItems == null)
			menuItems = new java.util.ArrayList<B4AMenuItem>();
		menuItems.add(item);
	}
	@Override
	public boolean onCreateOptionsMenu(android.view.Menu menu) {
		super.onCreateOptionsMenu(menu);
        try {
            if (processBA.subExists("activity_actionbarhomeclick")) {
                Class.forName("android.app.ActionBar").getMethod("setHomeButtonEnabled", boolean.class).invoke(
                    getClass().getMethod("getActionBar").invoke(this), true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (processBA.runHook("oncreateoptionsmenu", this, new Object[] {menu}))
            return true;
		if (menuItems == null)
			return false;
		for (B4AMenuItem mi : menuItems) {
			android.view.MenuItem menuItem = menu.add(mi.title);
			if (mi.drawable != null)
				menuItem.setIcon(mi.drawable);
			if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB) {
				try {
                    if (mi.addToBar) {
				        android.view.MenuItem.class.getMethod("setShowAsAction", int.class).invoke(menuItem, android.view.MenuItem.SHOW_AS_ACTION_IF_ROOM);
                    }
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			// The event name is lowercased with the runtime culture so it matches the lowercase
			// names used for handlers, e.g. "Save" raises save_click.
			menuItem.setOnMenuItemClickListener(new B4AMenuItemsClickListener(mi.eventName.toLowerCase(BA.cul)));
		}
        
		
		return true;
	} 
	 @Override
	 public boolean onOptionsItemSelected(android.view.MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            processBA.raiseEvent(null, "activity_actionbarhomeclick");
            return true;
        }
        else
            return super.onOptionsItemSelected(item); 
    }
    @Override
    public boolean onPrepareOptionsMenu(android.view.Menu menu) {
        super.onPrepareOptionsMenu(menu);
        processBA.runHook("onprepareoptionsmenu", this, new Object[] {menu});
        return true;
        
    }
	 protected void onStart() {
		 super.onStart();
         // Lifecycle calls are forwarded to registered hooks by their lowercase name.
         processBA.runHook("onstart", this, null);
	}
    protected void onStop() {
        super.onStop();
		processBA.runHook("onstop", this, null);
    }
    public void onWindowFocusChanged(boolean hasFocus) {
       super.onWindowFocusChanged(hasFocus);
       // The focus event is raised only when a handler for it exists.
       if (processBA.subExists("activity_windowfocuschanged"))
           processBA.raiseEvent2(null, true, "activity_windowfocuschanged", false, hasFocus);
    }
	/**
	 * Raises eventName plus _click with the item title as the sender, and always reports the click
	 * as consumed.
	 */
	private class B4AMenuItemsClickListener implements android.view.MenuItem.OnMenuItemClickListener {
		private final String eventName;
		public B4AMenuItemsClickListener(String eventName) {
			this.eventName = eventName;
		}
		public boolean onMenuItemClick(android.view.MenuItem item) {
			processBA.raiseEventFromUI(item.getTitle(), eventName + "_click");
			return true;
		}
	}
    /**
     * Returns the class object; _createrequest passes it when it initializes the request manager.
     */
    public static Class<?> getObject() {
		return main.class;
	}
	@Override
    public boolean onKeyDown(int _keyCode, KeyEvent _event) {
		if (processBA.runHook("onkeydown", this, new Object[] {_keyCode, _event}))
			return true;
		if (onKeySubExist == null)
			onKeySubExist = processBA.subExists("activity_keypress");
		if (onKeySubExist) {
			if (_keyCode == KeyEvent.KEYCODE_BACK && android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN_MR2) {
				HandleKeyDelayed hk = new HandleKeyDelayed();
				hk.kc = _keyCode;
				BA.handler.post(hk);
				return true;
			}
			else {
				boolean res = new HandleKeyDelayed().runDirectly(_keyCode);
				if (res)
					return true;
			}
		}
		return super.onKeyDown(_keyCode, _event);
	}
	/**
	 * Raises activity_keypress. A null or True result consumes the key, and a False result for
	 * Back finishes the activity, which reproduces the default Back behaviour when the handler
	 * does not claim the key.
	 */
	private class HandleKeyDelayed implements Runnable {
		int kc;
		public void run() {
			runDirectly(kc);
		}
		public boolean runDirectly(int keyCode) {
			Boolean res =  (Boolean)processBA.raiseEvent2(_activity, false, "activity_keypress", false, keyCode);
			if (res == null || res == true) {
                return true;
            }
            else if (keyCode == KeyEvent.KEYCODE_BACK) {
				finish();
				return true;
			}
            return false;
		}
		
	}
    @Override
    public boolean onKeyUp(int _keyCode, KeyEvent _event) {
    	if (processBA.runHook("onkeyup", this, new Object[] {_keyCode, _event}))
			return true;
		if (onKeyUpSubExist == null)
			onKeyUpSubExist = processBA.subExists("activity_keyup");
		if (onKeyUpSubExist) {
			Boolean res =  (Boolean)processBA.raiseEvent2(_activity, false, "activity_keyup", false, _keyCode);
			if (res == null || res == true)
				return true;
		}
		return super.onKeyUp(_keyCode, _event);
	}
	@Override
	public void onNewIntent(android.content.Intent intent) {
        super.onNewIntent(intent);
		// Stores the new intent so later getIntent calls return it instead of the launching one.
		this.setIntent(intent);
        processBA.runHook("onnewintent", this, new Object[] {intent});
	}
    @Override 
	public void onPause() {
		super.onPause();
        if (_activity == null)
            return;
		if (this != mostCurrent)
			return;
		anywheresoftware.b4a.Msgbox.dismiss(true);
        if (!dontPause)
            BA.LogInfo("** Activity (main) Pause, UserClosed = " + activityBA.activity.isFinishing() + " **");
        else
            BA.LogInfo("** Activity (main) Pause event (activity is not paused). **");
        if (mostCurrent != null)
            processBA.raiseEvent2(_activity, true, "activity_pause", false, activityBA.activity.isFinishing());		
        if (!dontPause) {
            processBA.setActivityPaused(true);
            mostCurrent = null;
        }

        // An instance that is not finishing is remembered here so the next onCreate finishes it.
        if (!activityBA.activity.isFinishing())
			previousOne = new WeakReference<Activity>(this);
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        processBA.runHook("onpause", this, null);
	}

	@Override
	public void onDestroy() {
        super.onDestroy();
		// Clears previousOne unconditionally, even when it refers to another instance.
		previousOne = null;
        processBA.runHook("ondestroy", this, null);
	}
    @Override 
	public void onResume() {
		super.onResume();
        mostCurrent = this;
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        if (activityBA != null) { //will be null during activity create (which waits for AfterLayout).
        	ResumeMessage rm = new ResumeMessage(mostCurrent);
        	BA.handler.post(rm);
        }
        processBA.runHook("onresume", this, null);
	}
    /**
     * Holds the activity weakly so a queued message does not keep a closed activity alive. When it
     * runs, it resumes only if that activity is still current, because the activity may have been
     * paused or replaced before the message was handled.
     */
    private static class ResumeMessage implements Runnable {
    	private final WeakReference<Activity> activity;
    	public ResumeMessage(Activity activity) {
    		this.activity = new WeakReference<Activity>(activity);
    	}
		public void run() {
            main current = mostCurrent;
            if (current == null || current != activity.get())
                return;
            processBA.setActivityPaused(false);
            BA.LogInfo("** Activity (main) Resume **");
            if (current != mostCurrent)
                return;
            processBA.raiseEvent(current._activity, "activity_resume", (Object[])null);
		}
    }
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
	    android.content.Intent data) {
		// processBA delivers the result to whichever call started the intent; the hooks then
		// receive only the request and result codes.
		processBA.onActivityResult(requestCode, resultCode, data);
        processBA.runHook("onactivityresult", this, new Object[] {requestCode, resultCode});
	}
	/**
	 * Raises the globals event, which runs _globals to create fresh view wrappers for this
	 * instance before activity_create loads the layout.
	 */
	private static void initializeGlobals() {
		processBA.raiseEvent2(null, true, "globals", false, (Object[])null);
	}
    /**
     * Reports each requested permission separately as activity_permissionresult, with its name and
     * whether it was granted; grantResults is indexed by the same position, so both arrays must be
     * equally long.
     */
    public void onRequestPermissionsResult(int requestCode,
        String permissions[], int[] grantResults) {
        for (int i = 0;i < permissions.length;i++) {
            Object[] o;
            // One event is raised per permission.
            if (grantResults[i] == android.content.pm.PackageManager.PERMISSION_GRANTED)
                o = new Object[] {permissions[i], true};
            else
                o = new Object[] {permissions[i], false};
            processBA.raiseEventFromDifferentThread(null,null, 0, "activity_permissionresult", true, o);
        }
        
    }
    /**
     * True while some instance is current, from onCreate or onResume until a pausing onPause
     * clears mostCurrent.
     */
    public static boolean isAnyActivityVisible() {
        return mostCurrent != null;
    }
public anywheresoftware.b4a.keywords.Common __c = null;
/**
 * Left empty; the results of req_result and jobdone reach the resumable subs that WaitFor on those
 * event names.
 */
public static void _req_result(_dbresult _res) throws Exception{
}
public static void _jobdone(httpjob _j) throws Exception{
}
/**
 * Loads the layout into the wrappers created by _globals, hides the observation panel and gives
 * the operator field, edittext5, the first focus.
 */
public static String _activity_create(boolean _firsttime) throws Exception{
mostCurrent._activity.LoadLayout("Layout",mostCurrent.activityBA);
mostCurrent._activity.setTitle(BA.ObjectToCharSequence("Comanda"));
_itemlist = "";
mostCurrent._panel1.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._edittext4.setColor(anywheresoftware.b4a.keywords.Common.Colors.White);
mostCurrent._edittext5.RequestFocus();
return "";
}
public static String _activity_pause(boolean _userclosed) throws Exception{
return "";
}
public static String _activity_resume() throws Exception{
return "";
}
// Replaces the date format used by DateTime with one for the given locale.
public static String _setdateformat(String _lang,String _country,String _format) throws Exception{
anywheresoftware.b4j.object.JavaObject _locale = null;
anywheresoftware.b4j.object.JavaObject _dateformat = null;
anywheresoftware.b4a.agraham.reflection.Reflection _r = null;
_locale = new anywheresoftware.b4j.object.JavaObject();
_locale.InitializeNewInstance("java.util.Locale",new Object[]{_lang,_country});
_dateformat = new anywheresoftware.b4j.object.JavaObject();
_dateformat.InitializeNewInstance("java.text.SimpleDateFormat",new Object[]{_format,_locale.getObject()});
_r = new anywheresoftware.b4a.agraham.reflection.Reflection();
// Obtains the DateTime instance through its static getInst and overwrites its dateFormat field, so
// every later DateTime.Date call in the process uses the new format.
_r.Target = _r.RunStaticMethod("anywheresoftware.b4a.keywords.DateTime","getInst",(Object[])(anywheresoftware.b4a.keywords.Common.Null),(String[])(anywheresoftware.b4a.keywords.Common.Null));
_r.SetField2("dateFormat",_dateformat.getObject());
return "";
}
/**
 * Creates empty view wrappers for this instance and resets the clicked-position text; LoadLayout
 * in activity_create then fills the wrappers from the layout.
 */
public static String _globals() throws Exception{
mostCurrent._edittext1 = new anywheresoftware.b4a.objects.EditTextWrapper();
mostCurrent._edittext2 = new anywheresoftware.b4a.objects.EditTextWrapper();
mostCurrent._edittext3 = new anywheresoftware.b4a.objects.EditTextWrapper();
mostCurrent._label2 = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._listview1 = new anywheresoftware.b4a.objects.ListViewWrapper();
_itemlist = "";
mostCurrent._botok = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._edittext4 = new anywheresoftware.b4a.objects.EditTextWrapper();
mostCurrent._observ = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._panel1 = new anywheresoftware.b4a.objects.PanelWrapper();
mostCurrent._novoitem = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._edittext5 = new anywheresoftware.b4a.objects.EditTextWrapper();
mostCurrent._novo = new anywheresoftware.b4a.objects.ButtonWrapper();
return "";
}
/**
 * Hides the observation panel; the text typed in edittext4 stays and is read later by
 * Confirmar_Click.
 */
public static String _botok_click() throws Exception{
mostCurrent._panel1.setVisible(anywheresoftware.b4a.keywords.Common.False);
return "";
}

/**
 * Runs the process globals of this activity and two service modules once per process. A checked
 * failure is rethrown unchecked, and since the flag is set before the calls, the calls are not
 * repeated afterwards.
 */
public static void initializeProcessGlobals() {
     if (main.processGlobalsRun == false) {
	     main.processGlobalsRun = true;
		try {
main._process_globals();
starter._process_globals();
		httputils2service._process_globals();
		
        } catch (Exception e) {
			throw new RuntimeException(e);
		}
	}
}
/**
 * Clears the order number, table, product, quantity and observation fields and the item list; the
 * operator field and the looked-up operator values are kept.
 */
public static String  _cancelar_click() throws Exception{
mostCurrent._label2.setText(BA.ObjectToCharSequence(""));
mostCurrent._edittext1.setText(BA.ObjectToCharSequence(""));
mostCurrent._edittext2.setText(BA.ObjectToCharSequence(""));
mostCurrent._edittext3.setText(BA.ObjectToCharSequence(""));
mostCurrent._edittext4.setText(BA.ObjectToCharSequence(""));
mostCurrent._listview1.Clear();
return "";
}
/**
 * Reinitializes and returns the single shared _cmd, so each command must be sent before the next
 * call replaces its name and parameters. Null parameters leave the empty array that Initialize
 * sets.
 */
public static _dbcommand  _createcommand(String _name,Object[] _parameters) throws Exception{
_cmd.Initialize();
_cmd.Name = _name;
if (_parameters!= null) { 
_cmd.Parameters = _parameters;};
return _cmd;
}
/**
 * On the first call, opens a server socket on port 5505 to read the device's address and derives
 * the database host from it; later calls reuse that cached host. Every call reinitializes the
 * shared _req with the link and returns it.
 */
public static dbrequestmanager  _createrequest() throws Exception{
if (!_server1.IsInitialized()) { 
_server1.Initialize(processBA,5505,"server1");
_meuip = _server1.GetMyIP();
// lastIndexOf finds the final dot, so for a device at a.b.c.d the prefix kept is a.b.c.
_vpos = _meuip.lastIndexOf(".");
_srvip = _meuip.substring(0,_vpos);
// the database server is expected at host .140 of the device's own subnet
_dblocation = _srvip+".140";
 };
_rdclink = "http://"+_dblocation+":17178/rdc";
_req._initialize(processBA,main.getObject(),_rdclink);
return _req;
}
public static void  _edittext2_enterpressed() throws Exception{
// The parent passed is null, which works because every member the sub reaches through parent is
// static.
ResumableSub_EditText2_EnterPressed rsub = new ResumableSub_EditText2_EnterPressed(null);
rsub.resume(processBA, null);
}
/**
 * Looks up the product code typed in edittext2. It empties _cprod, runs select_produto, waits for
 * jobdone and then req_result, fills _cprod from the first row and asks the user to confirm the
 * name. Yes moves focus to the quantity field; No, or no matching row, clears the code field;
 * blank input does nothing. state holds the next case to run.
 */
public static class ResumableSub_EditText2_EnterPressed extends BA.ResumableSub {
public ResumableSub_EditText2_EnterPressed(main parent) {
this.parent = parent;
}
main parent;
httpjob _j = null;
_dbresult _res = null;
int _result = 0;

@Override
public void resume(BA ba, Object[] result) throws Exception{
while (true) {
switch (state) {
case -1:
return;

case 0:
this.state = 1;
;
if (true) break;

case 1:
//if
this.state = 22;
// Blank input jumps straight to the final state without a request.
if ((parent.mostCurrent._edittext2.getText().trim()).equals("") == false) { 
this.state = 3;
}if (true) break;

case 3:
//C
this.state = 4;
java.util.Arrays.fill(parent._cprod,"");
parent._req = parent._createrequest();
parent._cmd = parent._createcommand("select_produto",new Object[]{parent.mostCurrent._edittext2.getText()});
// Suspends here; jobdone later resumes the sub in case 23 with the finished job in result[0].
anywheresoftware.b4a.keywords.Common.WaitFor("jobdone", processBA, this, parent._req._executequery(parent._cmd,0,parent.mostCurrent._edittext2.getText()));
this.state = 23;
return;
case 23:
//C
this.state = 4;
_j = (httpjob) result[0];
;
if (true) break;

case 4:
//if
this.state = 21;
if (_j._success) { 
this.state = 6;
}else {
this.state = 20;
}if (true) break;

case 6:
//C
this.state = 7;
// Parses the job's response asynchronously; req_result resumes the sub in case 24 with the parsed
// result.
parent._req._handlejobasync(_j,"req");
anywheresoftware.b4a.keywords.Common.WaitFor("req_result", processBA, this, parent._req);
this.state = 24;
return;
case 24:
//C
this.state = 7;
_res = (_dbresult) result[0];
;
parent._req._printtable(_res);
// Turns the result into a list of maps keyed by column name; only the first row is used.
parent._rows = parent._req._dbresulttolistofmaps(_res);
if (true) break;

case 7:
//if
this.state = 18;
if (parent._rows.getSize()!=0) { 
this.state = 9;
}else {
this.state = 17;
}if (true) break;

case 9:
//C
this.state = 10;
parent._cols = new anywheresoftware.b4a.objects.collections.Map();
parent._cols.setObjectOrNull((java.util.Map)(parent._rows.Get(0)));
// Columns are read by name, so the keys must match the names the server returns, including their
// case.
parent._cprod[0] = BA.ObjectToString(parent._cols.Get("PRODUTO"));
parent._cprod[1] = BA.ObjectToString(parent._cols.Get("NOME"));
parent._cprod[2] = BA.ObjectToString(parent._cols.Get("unitario"));
parent._cprod[3] = BA.ObjectToString(parent._cols.Get("DEPARTAMENTO"));
// Shows the product name with Yes and No buttons; the chosen response arrives as an Integer in
// case 25.
anywheresoftware.b4a.keywords.Common.Msgbox2Async(BA.ObjectToCharSequence(parent._cprod[1]),BA.ObjectToCharSequence("Produto correto?"),"Yes","","No",(CanvasWrapper.BitmapWrapper) AbsObjectWrapper.ConvertToWrapper(new CanvasWrapper.BitmapWrapper(), Common.Null),processBA,anywheresoftware.b4a.keywords.Common.False);
anywheresoftware.b4a.keywords.Common.WaitFor("msgbox_result", processBA, this, null);
this.state = 25;
return;
case 25:
//C
this.state = 10;
_result = (Integer) result[0];
;
if (true) break;

case 10:
//if
this.state = 15;
if (_result==anywheresoftware.b4a.keywords.Common.DialogResponse.POSITIVE) { 
this.state = 12;
}else {
this.state = 14;
}if (true) break;

case 12:
//C
this.state = 15;
parent.mostCurrent._edittext3.setText(BA.ObjectToCharSequence(""));
parent.mostCurrent._edittext3.RequestFocus();
if (true) break;

case 14:
//C
this.state = 15;
parent.mostCurrent._edittext2.setText(BA.ObjectToCharSequence(""));
parent.mostCurrent._edittext2.RequestFocus();
if (true) break;

case 15:
//C
this.state = 18;
;
 if (true) break;

case 17:
//C
this.state = 18;
anywheresoftware.b4a.keywords.Common.MsgboxAsync(BA.ObjectToCharSequence("Produto não cadastrado!"),BA.ObjectToCharSequence("Mensagem..."),processBA);
parent.mostCurrent._edittext2.setText(BA.ObjectToCharSequence(""));
parent.mostCurrent._edittext2.RequestFocus();
 if (true) break;

case 18:
//C
this.state = 21;
;
 if (true) break;

case 20:
//C
this.state = 21;
// On failure, only a log line is written and the typed code stays in the field.
anywheresoftware.b4a.keywords.Common.LogImpl("2852000","ERROR: "+_j._errormessage,0);
 if (true) break;

case 21:
//C
this.state = 22;
// Reached on both success and failure, so the job is released once per lookup that was sent.
_j._release();
 if (true) break;

case 22:
//C
this.state = -1;
;
if (true) break;

}
}
}
}
public static String  _edittext3_enterpressed() throws Exception{
// Moves focus to the add-item button once a quantity is typed; a blank quantity leaves focus where
// it is.
if ((mostCurrent._edittext3.getText().trim()).equals("") == false) { 
mostCurrent._novoitem.RequestFocus();
 };
return "";
}
public static void  _edittext5_enterpressed() throws Exception{
// Starts the operator lookup with a null parent, which works because the sub uses only static
// members.
ResumableSub_EditText5_EnterPressed rsub = new ResumableSub_EditText5_EnterPressed(null);
rsub.resume(processBA, null);
}
/**
 * Looks up the operator code typed in edittext5 with select_vendedor and stores the first row's
 * codigo and nome in _vcodv and _vvend, which every later insert uses. No row shows a message and
 * clears the field, a failed request only logs, and blank input does nothing. In each of these
 * cases the earlier operator values stay.
 */
public static class ResumableSub_EditText5_EnterPressed extends BA.ResumableSub {
public ResumableSub_EditText5_EnterPressed(main parent) {
this.parent = parent;
}
main parent;
_dbresult _res;
httpjob _j;

@Override
public void resume(BA ba, Object[] result) throws Exception{
while (true) {
switch (state) {
case -1:
return;

case 0:
this.state = 1;
;
if (true) break;

case 1:
//if
this.state = 16;
if ((parent.mostCurrent._edittext5.getText().trim()).equals("") == false) { 
this.state = 3;
}if (true) break;

case 3:
//C
this.state = 4;
parent._req = parent._createrequest();
parent._cmd = parent._createcommand("select_vendedor",new Object[]{parent.mostCurrent._edittext5.getText()});
anywheresoftware.b4a.keywords.Common.WaitFor("jobdone", processBA, this, parent._req._executequery(parent._cmd,0,parent.mostCurrent._edittext5.getText()));
this.state = 17;
return;
case 17:
//C
this.state = 4;
_j = (httpjob) result[0];
;
if (true) break;

case 4:
//if
this.state = 15;
if (_j._success) { 
this.state = 6;
}else {
this.state = 14;
}if (true) break;

case 6:
//C
this.state = 7;
parent._req._handlejobasync(_j,"req");
anywheresoftware.b4a.keywords.Common.WaitFor("req_result", processBA, this, parent._req);
this.state = 18;
return;
case 18:
//C
this.state = 7;
_res = (_dbresult) result[0];
;
parent._req._printtable(_res);
parent._rows = parent._req._dbresulttolistofmaps(_res);
if (true) break;

case 7:
//if
this.state = 12;
if (parent._rows.getSize()!=0) { 
this.state = 9;
}else {
this.state = 11;
}if (true) break;

case 9:
//C
this.state = 12;
parent._cols = new anywheresoftware.b4a.objects.collections.Map();
parent._cols.setObjectOrNull((java.util.Map)(parent._rows.Get(0)));
// The value is converted through a double and truncated to int, e.g. 7.0 gives 7.
parent._vcodv = (int) (BA.ObjectToNumber(parent._cols.Get("codigo")));
parent._vvend = BA.ObjectToString(parent._cols.Get("nome"));
 if (true) break;

case 11:
//C
this.state = 12;
anywheresoftware.b4a.keywords.Common.MsgboxAsync(BA.ObjectToCharSequence("Operador não cadastrado!"),BA.ObjectToCharSequence("Mensagem..."),processBA);
parent.mostCurrent._edittext5.setText(BA.ObjectToCharSequence(""));
parent.mostCurrent._edittext5.RequestFocus();
 if (true) break;

case 12:
//C
this.state = 15;
;
 if (true) break;

case 14:
//C
this.state = 15;
anywheresoftware.b4a.keywords.Common.LogImpl("21114133","ERROR: "+_j._errormessage,0);
 if (true) break;

case 15:
//C
this.state = 16;
_j._release();
;
 if (true) break;

case 16:
//C
this.state = -1;
;
if (true) break;

}
}
}
}public static void  _listview1_itemclick(int _position,Object _value) throws Exception{
// Starts the cancel-item dialog for the clicked line.
ResumableSub_ListView1_ItemClick rsub = new ResumableSub_ListView1_ItemClick(null,_position,_value);
rsub.resume(processBA, null);
}
/**
 * Saves the clicked position as text, selects the line and shows its text with Yes and No. Case 5
 * receives the answer, and case 1 removes the line at the saved position only for a positive
 * response.
 */
public static class ResumableSub_ListView1_ItemClick extends BA.ResumableSub {
public ResumableSub_ListView1_ItemClick(main parent,int _position,Object _value) {
this.parent = parent;
this._position = _position;
this._value = _value;
}
main parent;
int _position;
Object _value;
int _result = 0;

@Override
public void resume(BA ba, Object[] result) throws Exception{
while (true) {
switch (state) {
case -1:
return;

case 0:
this.state = 1;
;
// Stored as text and parsed back in case 1, e.g. position 2 becomes "2" and then index 2 again.
parent._itemlist = BA.NumberToString(_position);
parent.mostCurrent._listview1.SetSelection(_position);
anywheresoftware.b4a.keywords.Common.Msgbox2Async(BA.ObjectToCharSequence(parent.mostCurrent._listview1.GetItem(_position)),BA.ObjectToCharSequence("Cancelar item?"),"Yes","","No",(CanvasWrapper.BitmapWrapper) AbsObjectWrapper.ConvertToWrapper(new CanvasWrapper.BitmapWrapper(), Common.Null),processBA,anywheresoftware.b4a.keywords.Common.False);
anywheresoftware.b4a.keywords.Common.WaitFor("msgbox_result", processBA, this, null);
this.state = 5;
return;
case 5:
//C
this.state = 1;
_result = (Integer) result[0];
;
if (true) break;

case 1:
//select
this.state = 4;
// Any answer other than Yes leaves the list unchanged.
switch (_result) {
case anywheresoftware.b4a.keywords.Common.DialogResponse.POSITIVE: {
this.state = 3;
parent.mostCurrent._listview1.RemoveAt((int)(Double.parseDouble(parent._itemlist)));
 break; }
}
if (true) break;

case 3:
//C
this.state = 4;
;
 if (true) break;

case 4:
//C
this.state = -1;
;
if (true) break;
}
}
}
}public static void  _msgbox_result(int _result) throws Exception{
}
public static void  _novo_click() throws Exception{
// Starts reserving a new order number.
ResumableSub_Novo_Click rsub = new ResumableSub_Novo_Click(null);
rsub.resume(processBA, null);
}
/**
 * Reads the current number with select_numped, treats no rows as 0, writes the number plus one
 * with update_numped and shows it in label2, e.g. NUMERO 41 gives 42. The label is set whether or
 * not the update succeeds. If the first query fails, only the error is logged and label2 is
 * unchanged. In every case focus ends on the table field.
 */
public static class ResumableSub_Novo_Click extends BA.ResumableSub {
public ResumableSub_Novo_Click(main parent) {
this.parent = parent;
}
main parent;
httpjob _j = null;
_dbresult _res = null;
httpjob _j1 = null;

@Override
public void resume(BA ba, Object[] result) throws Exception{
while (true) {
switch (state) {
case -1:
return;

case 0:
this.state = 1;
;
// NumberToString(0) yields "0", which is the only parameter this query is ever given.
parent._vnumped = BA.NumberToString(0);
parent._req = parent._createrequest();
parent._cmd = parent._createcommand("select_numped",new Object[]{parent._vnumped});
anywheresoftware.b4a.keywords.Common.WaitFor("jobdone", processBA, this, parent._req._executequery(parent._cmd,0,parent._vnumped));
this.state = 17;
return;
case 17:
//C
this.state = 1;
_j = (httpjob) result[0];
;
if (true) break;

case 1:
//if
this.state = 16;
if (_j._success) { 
this.state = 3;
}else {
this.state = 15;
}if (true) break;

case 3:
//C
this.state = 4;
parent._req._handlejobasync(_j,"req");
anywheresoftware.b4a.keywords.Common.WaitFor("req_result", processBA, this, parent._req);
this.state = 18;
return;
case 18:
//C
this.state = 4;
_res = (_dbresult) result[0];
;
parent._req._printtable(_res);
parent._rows = parent._req._dbresulttolistofmaps(_res);
if (true) break;

case 4:
//if
this.state = 9;
if (parent._rows.getSize()!=0) { 
this.state = 6;
}else {
this.state = 8;
}if (true) break;

case 6:
//C
this.state = 9;
parent._cols = new anywheresoftware.b4a.objects.collections.Map();
parent._cols.setObjectOrNull((java.util.Map)(parent._rows.Get(0)));
parent._vnumped = BA.ObjectToString(parent._cols.Get("NUMERO"));
 if (true) break;

case 8:
//C
this.state = 9;
parent._vnumped = "0";
 if (true) break;

case 9:
//C
this.state = 10;
;
// The query job is released here because _j is about to hold the update job.
_j._release();
// Parsed as a double and formatted back, e.g. "41" becomes "42".
parent._vnumped1 = BA.NumberToString(Double.parseDouble(parent._vnumped)+1);
parent._req = parent._createrequest();
parent._cmd = parent._createcommand("update_numped",new Object[]{parent._vnumped1,parent._vnumped});
// _createrequest returns the same shared _req, so this reinitializes it again and runs the update
// as a one-command batch.
_j1 = parent._createrequest()._executebatch(anywheresoftware.b4a.keywords.Common.ArrayToList(new Object[]{parent._cmd}),anywheresoftware.b4a.keywords.Common.Null);
anywheresoftware.b4a.keywords.Common.WaitFor("jobdone", processBA, this, _j1);
this.state = 19;
return;
case 19:
//C
this.state = 10;
_j = (httpjob) result[0];
;
if (true) break;

case 10:
//if
this.state = 13;
if (_j._success) { 
this.state = 12;
}if (true) break;

case 12:
//C
this.state = 13;
anywheresoftware.b4a.keywords.Common.LogImpl("2524312","Update successfully!",0);
 if (true) break;

case 13:
//C
this.state = 16;
;
parent.mostCurrent._label2.setText(BA.ObjectToCharSequence(parent._vnumped1));
 if (true) break;

case 15:
//C
this.state = 16;
anywheresoftware.b4a.keywords.Common.LogImpl("2524316","ERROR: "+_j._errormessage,0);
 if (true) break;

case 16:
//C
this.state = -1;
;
// Releases the job _j holds at this point: the update job, or the failed query job.
_j._release();
parent.mostCurrent._edittext1.RequestFocus();
if (true) break;

}
}
}
}public static String  _novoitem_click() throws Exception{
// Nothing is added unless both the product code and the quantity are filled.
if ((mostCurrent._edittext2.getText().trim()).equals("") || (mostCurrent._edittext3.getText().trim()).equals("")) { 
 }else {
// _cprod holds the product from the last lookup; it is emptied as a lookup starts, so a lookup that
// fails or returns no rows leaves it empty.
if ((_cprod[0]).equals("") == false && (_cprod[1]).equals("") == false) { 
// Parsed through a double, so a code returned as "12.0" still gives 12.
_vcod = (int) (Double.parseDouble(_cprod[0].trim()));
// Text size and item height are set on every add and apply to the whole single-line layout of the
// list.
mostCurrent._listview1.getSingleLineLayout().Label.setTextSize(12);
mostCurrent._listview1.getSingleLineLayout().setItemHeight(anywheresoftware.b4a.keywords.Common.DipToCurrent(30));
// Builds the line format that Confirmar_Click parses back, code, a dash, the name, a dash, "Qtd: "
// and the quantity, e.g. 12-Name-Qtd: 2.
mostCurrent._listview1.AddSingleLine(BA.ObjectToCharSequence(BA.NumberToString(_vcod)+"-"+_cprod[1]+"-Qtd: "+mostCurrent._edittext3.getText()));
_itemlist = "";
mostCurrent._edittext2.setText(BA.ObjectToCharSequence(""));
mostCurrent._edittext3.setText(BA.ObjectToCharSequence(""));
mostCurrent._edittext2.RequestFocus();
 }else {
anywheresoftware.b4a.keywords.Common.MsgboxAsync(BA.ObjectToCharSequence("Produto não cadastrado!"),BA.ObjectToCharSequence("Mensagem..."),processBA);
_itemlist = "";
mostCurrent._edittext2.setText(BA.ObjectToCharSequence(""));
mostCurrent._edittext2.RequestFocus();
 };
 };
return "";
}
public static String  _observ_click() throws Exception{
// Opens the observation panel above the other views with an empty, focused text field; botok_click
// hides it again.
mostCurrent._edittext4.setText(BA.ObjectToCharSequence(""));
mostCurrent._panel1.setVisible(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._panel1.BringToFront();
mostCurrent._edittext4.RequestFocus();
return "";
}
/**
 * Resets every static used by the order flow once per process; _cprod starts as four empty
 * strings, so the emptiness checks in _novoitem_click work before any lookup.
 */
public static String  _process_globals() throws Exception{
_dblocation = "";
_vnumped = "";
_vnumped1 = "";
_vobs = "";
_server1 = new anywheresoftware.b4a.objects.SocketWrapper.ServerSocketWrapper();
_meuip = "";
_srvip = "";
_item = 0;
_vpos = 0;
_cprod = new String[4];
java.util.Arrays.fill(_cprod,"");
_vcod = 0;
_vcodv = 0;
_vnome = "";
_vdep = "";
_vvend = "";
_vuni = 0;
_rows = new anywheresoftware.b4a.objects.collections.List();
_cols = new anywheresoftware.b4a.objects.collections.Map();
_rdclink = "";
_req = new dbrequestmanager();
_cmd = new _dbcommand();
return "";
}
public static void  _confirmar_click() throws Exception{
// Starts saving the order with a null parent, which works because the sub uses only static
// members.
ResumableSub_Confirmar_Click rsub = new ResumableSub_Confirmar_Click(null);
rsub.resume(processBA, null);
}
/**
 * Saves the order when the order number, table, operator and at least one list line are present.
 * It walks the lines in order, looks up each line's product again, inserts one insert_comanda row
 * per found product and then clears the form. Each line waits for the lookup events and then the
 * insert, so one line is stored before the next starts. Otherwise it reports the first missing
 * item, checking table, operator and then order number.
 */
public static class ResumableSub_Confirmar_Click extends BA.ResumableSub {
public ResumableSub_Confirmar_Click(main parent) {
this.parent = parent;
}
main parent;
String _vprod = "";
String _vqtd = "";
double _vtot = 0;
String _format = "";
String _vdata = "";
int _vcom = 0;
int _vlan = 0;
int _vquant = 0;
httpjob _j = null;
_dbresult _res = null;
/**
 * Bounds of the loop over list indexes; the static _item serves as the loop counter.
 */
int step1;
int limit1;

@Override
public void resume(BA ba, Object[] result) throws Exception{
while (true) {
switch (state) {
case -1:
return;

case 0:
this.state = 1;
;
_vprod = "";
_vqtd = "";
_vtot = 0;
_format = "";
_vdata = "";
_vcom = 0;
_vlan = 0;
_vquant = 0;
if (true) break;

case 1:
//if
this.state = 46;
if ((parent.mostCurrent._label2.getText().trim()).equals("") == false && (parent.mostCurrent._edittext1.getText().trim()).equals("") == false && (parent.mostCurrent._edittext5.getText().trim()).equals("") == false && parent.mostCurrent._listview1.getSize()!=0) { 
this.state = 3;
}else {
this.state = 29;
}if (true) break;

case 3:
//C
this.state = 4;
_format = "yyyy-MM-dd";
// Switches DateTime's format to year-month-day for the whole process, so _vdata is that date with
// midnight appended.
parent._setdateformat("en","BR",_format);
_vdata = DateTime.Date(DateTime.getNow())+" 00:00:00";
// Table and order number are parsed through a double, so they must hold numeric text.
_vcom = (int) (Double.parseDouble(parent.mostCurrent._edittext1.getText()));
_vlan = (int) (Double.parseDouble(parent.mostCurrent._label2.getText()));
if (true) break;

case 4:
//for
this.state = 27;
step1 = 1;
// Last index, so a list of three lines runs _item through 0, 1 and 2; case 47 tests the bound and
// case 48 advances the counter.
limit1 = parent.mostCurrent._listview1.getSize()-1;
parent._item = 0 ;
this.state = 47;
if (true) break;

case 47:
//C
this.state = 27;
if ((step1 > 0 && parent._item <= limit1) || (step1 < 0 && parent._item >= limit1)) this.state = 6;
if (true) break;

case 48:
//C
this.state = 47;
parent._item = parent._item + step1 ;
if (true) break;

case 6:
//C
this.state = 7;
// each item reads "code-name-Qtd: quantity"
_vprod = BA.ObjectToString(parent.mostCurrent._listview1.GetItem(parent._item));
// The code is the text before the first dash and the quantity the text after the colon, e.g.
// "12-Name-Qtd: 2" gives "12" and " 2", and parseDouble accepts the leading space.
parent._vpos = _vprod.indexOf("-");
_vprod = _vprod.substring(0,parent._vpos);
parent._vpos = BA.ObjectToString(parent.mostCurrent._listview1.GetItem(parent._item)).indexOf(":");
_vqtd = BA.ObjectToString(parent.mostCurrent._listview1.GetItem(parent._item)).substring(parent._vpos+1);
_vquant = (int) (Double.parseDouble(_vqtd));
// Emptied so a failed or empty lookup leaves _cprod[0] empty, which sends case 17 to skip this
// line.
java.util.Arrays.fill(parent._cprod,"");
parent._req = parent._createrequest();
parent._cmd = parent._createcommand("select_produto",new Object[]{_vprod});
anywheresoftware.b4a.keywords.Common.WaitFor("jobdone", processBA, this, parent._req._executequery(parent._cmd,0,_vprod));
this.state = 49;
return;
case 49:
//C
this.state = 7;
_j = (httpjob) result[0];
;
if (true) break;

case 7:
//if
this.state = 16;
if (_j._success) { 
this.state = 9;
}else {
this.state = 15;
}if (true) break;

case 9:
//C
this.state = 10;
parent._req._handlejobasync(_j,"req");
anywheresoftware.b4a.keywords.Common.WaitFor("req_result", processBA, this, parent._req);
this.state = 50;
return;
case 50:
//C
this.state = 10;
_res = (_dbresult) result[0];
;
parent._req._printtable(_res);
parent._rows = parent._req._dbresulttolistofmaps(_res);
if (true) break;

case 10:
//if
this.state = 13;
if (parent._rows.getSize()!=0) { 
this.state = 12;
}if (true) break;

case 12:
//C
this.state = 13;
parent._cols = new anywheresoftware.b4a.objects.collections.Map();
parent._cols.setObjectOrNull((java.util.Map)(parent._rows.Get(0)));
parent._cprod[0] = BA.ObjectToString(parent._cols.Get("PRODUTO"));
parent._cprod[1] = BA.ObjectToString(parent._cols.Get("NOME"));
parent._cprod[2] = BA.ObjectToString(parent._cols.Get("unitario"));
parent._cprod[3] = BA.ObjectToString(parent._cols.Get("DEPARTAMENTO"));
 if (true) break;

case 13:
//C
this.state = 16;
;
 if (true) break;

case 15:
//C
this.state = 16;
anywheresoftware.b4a.keywords.Common.LogImpl("2589870","ERROR: "+_j._errormessage,0);
 if (true) break;

case 16:
//C
this.state = 17;
;
_j._release();
if (true) break;

case 17:
//if
this.state = 22;
if ((parent._cprod[0]).equals("") == false) { 
this.state = 19;
}else {
this.state = 21;
}if (true) break;

case 19:
//C
this.state = 22;
// Line total is quantity times unit price, e.g. 3 lines of 4.5 give 13.5.
parent._vuni = Double.parseDouble(parent._cprod[2].trim());
_vtot = _vquant*parent._vuni;
 if (true) break;

case 21:
//C
// No product was found for this item, so no line is inserted for it.
this.state = 48;
_vtot = 0;
 if (true) break;

case 22:
//C
this.state = 23;
;
// The same observation text from edittext4 is stored with every line of the order.
parent._vobs = parent.mostCurrent._edittext4.getText().trim();
parent._vcod = (int) (Double.parseDouble(parent._cprod[0].trim()));
parent._vnome = parent._cprod[1].trim();
parent._vdep = parent._cprod[3].trim();
parent._req = parent._createrequest();
// Parameters are positional, so their order must match the placeholders of insert_comanda; the
// literal values are sent unchanged with every line.
parent._cmd = parent._createcommand("insert_comanda",new Object[]{_vcom,_vlan,_vdata,parent._vcod,parent._vnome,_vquant,parent._vuni,_vtot,0,parent._vdep,parent._vcodv,parent._vvend,parent._vobs,1,"",0,1});
// _createrequest returns the shared _req again, and the insert runs as a one-command batch.
_j = parent._createrequest()._executebatch(anywheresoftware.b4a.keywords.Common.ArrayToList(new Object[]{parent._cmd}),anywheresoftware.b4a.keywords.Common.Null);
anywheresoftware.b4a.keywords.Common.WaitFor("jobdone", processBA, this, _j);
this.state = 51;
return;
case 51:
//C
this.state = 23;
_j = (httpjob) result[0];
;
if (true) break;

case 23:
//if
this.state = 26;
// Only success is logged; either way case 26 releases the job and the loop continues with the next
// line.
if (_j._success) { 
this.state = 25;
}if (true) break;

case 25:
//C
this.state = 26;
anywheresoftware.b4a.keywords.Common.LogImpl("2589888","Inserted successfully!",0);
 if (true) break;

case 26:
//C
this.state = 48;
;
_j._release();
 if (true) break;

case 27:
//C
this.state = 46;
;
// Clears the form after the last line; edittext5 keeps the operator for the next order.
parent.mostCurrent._label2.setText(BA.ObjectToCharSequence(""));
parent.mostCurrent._edittext1.setText(BA.ObjectToCharSequence(""));
parent.mostCurrent._edittext2.setText(BA.ObjectToCharSequence(""));
parent.mostCurrent._edittext3.setText(BA.ObjectToCharSequence(""));
parent.mostCurrent._edittext4.setText(BA.ObjectToCharSequence(""));
parent.mostCurrent._listview1.Clear();
parent.mostCurrent._edittext1.RequestFocus();
 if (true) break;

case 29:
//C
this.state = 30;
if (true) break;

case 30:
//if
this.state = 45;
// The checks run in a fixed order (table, operator, order number), so only the first missing item
// is reported; with all three filled and an empty list, nothing is shown.
if ((parent.mostCurrent._edittext1.getText().trim()).equals("")) { 
this.state = 32;
}else {
this.state = 34;
}if (true) break;

case 32:
//C
this.state = 45;
anywheresoftware.b4a.keywords.Common.MsgboxAsync(BA.ObjectToCharSequence("Nº da mesa não informado!"),BA.ObjectToCharSequence("Mensagem..."),processBA);
parent.mostCurrent._edittext1.setText(BA.ObjectToCharSequence(""));
parent.mostCurrent._edittext1.RequestFocus();
 if (true) break;

case 34:
//C
this.state = 35;
if (true) break;

case 35:
//if
this.state = 44;
if ((parent.mostCurrent._edittext5.getText().trim()).equals("")) { 
this.state = 37;
}else {
this.state = 39;
}if (true) break;

case 37:
//C
this.state = 44;
anywheresoftware.b4a.keywords.Common.MsgboxAsync(BA.ObjectToCharSequence("Operador não informado!"),BA.ObjectToCharSequence("Mensagem..."),processBA);
parent.mostCurrent._edittext5.setText(BA.ObjectToCharSequence(""));
parent.mostCurrent._edittext5.RequestFocus();
 if (true) break;

case 39:
//C
this.state = 40;
if (true) break;

case 40:
//if
this.state = 43;
if ((parent.mostCurrent._label2.getText().trim()).equals("")) { 
this.state = 42;
}if (true) break;

case 42:
//C
this.state = 43;
// With no order number reserved, the whole form is cleared, the list included.
anywheresoftware.b4a.keywords.Common.MsgboxAsync(BA.ObjectToCharSequence("Você não clicou no botão Novo pedido!"),BA.ObjectToCharSequence("Mensagem..."),processBA);
parent.mostCurrent._label2.setText(BA.ObjectToCharSequence(""));
parent.mostCurrent._edittext1.setText(BA.ObjectToCharSequence(""));
parent.mostCurrent._edittext2.setText(BA.ObjectToCharSequence(""));
parent.mostCurrent._edittext3.setText(BA.ObjectToCharSequence(""));
parent.mostCurrent._edittext4.setText(BA.ObjectToCharSequence(""));
parent.mostCurrent._listview1.Clear();
parent.mostCurrent._edittext1.RequestFocus();
 if (true) break;

case 43:
//C
this.state = 44;
;
 if (true) break;

case 44:
//C
this.state = 45;
;
 if (true) break;

case 45:
//C
this.state = 46;
;
 if (true) break;

case 46:
//C
this.state = -1;
;
if (true) break;
}
}
}
}
/**
 * Command sent to the server, made of a name and positional parameters; Initialize starts it with
 * an empty parameter array.
 */
public static class _dbcommand{
public boolean IsInitialized;
public String Name;
public Object[] Parameters;
public void Initialize() {
IsInitialized = true;
Name = "";
Parameters = new Object[0];
for (int i = 0;i < Parameters.length;i++) {
Parameters[i] = new Object();
}
}
@Override
public String toString() {
return BA.TypeToString(this, false);
}}
/**
 * Holds a query result's rows, column map and tag; _dbresulttolistofmaps turns it into a list of
 * maps.
 */
public static class _dbresult{
public boolean IsInitialized;
public List Rows;
public Map Columns;
public Object Tag;
public void Initialize() {
IsInitialized = true;
Tag = new Object();
Columns = new Map();
Rows = new List();
}
@Override
public String toString() {
return BA.TypeToString(this, false);
}}
/**
 * Shared by all handlers and resumable subs; each lookup or save overwrites _req, _cmd, _rows,
 * _cols and _cprod, so only one of them should run at a time.
 */
public static _dbcommand _cmd = null;
public static dbrequestmanager _req = null;
public static anywheresoftware.b4a.objects.collections.Map _cols = null;
public static int _vcod = 0;
public static int _item = 0;
public static String _vnome = "";
public static String _vdep = "";
public static int _vcodv = 0;
public static double _vuni = 0;
public static anywheresoftware.b4a.objects.collections.List _rows = null;
public static String _meuip = "";
/**
 * Opened on the first _createrequest only to read the device's address through GetMyIP.
 */
public static anywheresoftware.b4a.objects.SocketWrapper.ServerSocketWrapper _server1 = null;
public static String _srvip = "";
public static int _vpos = 0;
public static String _dblocation = "";
public static String _vobs = "";
public static String _rdclink = "";
/**
 * Order number read from the server; _vnumped1 holds the reserved next number shown in label2.
 */
public static String _vnumped = "";
public static String _vvend = "";
public static String _vnumped1 = "";
/**
 * Last looked-up product: code, name, unit price and department, in that order.
 */
public static String[] _cprod = null;
/**
 * Position of the line last clicked in the list, as text; adding an item resets it to empty.
 */
public static String _itemlist = "";
public starter _starter = null;
public httputils2service _httputils2service = null;
/**
 * View wrappers created per instance in _globals: edittext1 is the table, edittext2 the product
 * code, edittext3 the quantity, edittext4 the observation, edittext5 the operator and label2 the
 * order number.
 */
public anywheresoftware.b4a.objects.EditTextWrapper _edittext1 = null;
public anywheresoftware.b4a.objects.EditTextWrapper _edittext2 = null;
public anywheresoftware.b4a.objects.EditTextWrapper _edittext3 = null;
public anywheresoftware.b4a.objects.LabelWrapper _label2 = null;
public anywheresoftware.b4a.objects.ListViewWrapper _listview1 = null;
public anywheresoftware.b4a.objects.ButtonWrapper _botok = null;
public anywheresoftware.b4a.objects.EditTextWrapper _edittext4 = null;
public anywheresoftware.b4a.objects.ButtonWrapper _observ = null;
public anywheresoftware.b4a.objects.PanelWrapper _panel1 = null;
public anywheresoftware.b4a.objects.ButtonWrapper _novoitem = null;
public anywheresoftware.b4a.objects.EditTextWrapper _edittext5 = null;
public anywheresoftware.b4a.objects.ButtonWrapper _novo = null;
}
