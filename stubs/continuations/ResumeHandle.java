// Stand-in for Kotlin's Continuation, under the package the merged lambda class names.
package continuations;

/** Resumes a suspended computation. */
public interface ResumeHandle {
}
