// Stand-in for the B4A runtime: a text field.
package anywheresoftware.b4a.objects;

public class EditTextWrapper extends LabelWrapper {
}
