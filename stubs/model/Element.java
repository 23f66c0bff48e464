// Stand-in for a library's element type, named by a library case of app.settings.ArraySupplier.
package model;

public class Element {
}
