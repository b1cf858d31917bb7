// Stand-in for the B4A runtime: a button.
package anywheresoftware.b4a.objects;

public class ButtonWrapper extends LabelWrapper {
}
