// Stand-in for androidx.viewbinding.ViewBinding, the type every generated binding implements.
package viewbinding;

/**
 * The common type of the generated bindings, by which the live screens hold their binding.
 */
public interface BindingBase {
}
