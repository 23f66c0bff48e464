/*
 * Declares no members, so implementing it only adds a type that code can test with instanceof.
 */
package rendaNor.app4k.base;

public interface Marker {
}
