// Stand-in for a library's element source, named by a library case of app.settings.ArraySupplier.
package support;

public interface ElementSource {
}
