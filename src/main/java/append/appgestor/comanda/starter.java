/*
 * Gives the starter service an empty _process_globals, so it sets up nothing.
 */
package append.appgestor.comanda;

// The starter service module. It has no code of its own to run.
public class starter {
public static String  _process_globals() throws Exception{
return "";
}
}
