/*
 * Defines a checked exception whose overridable methods are each looked up at call time in Clojure
 * vars of the common.KeyNotFoundException namespace. Loading the class interns one var per method
 * and then loads that namespace, so its definitions can bind those vars. Each method reads its
 * var, and if it is bound, calls that function with the exception as the first argument. Otherwise
 * it runs the inherited Throwable behaviour. The printStackTrace overloads first fall back to a
 * shared var, and main has no fallback at all.
 */
package common;

import clojure.lang.IFn;
import clojure.lang.RT;
import clojure.lang.Var;

import java.io.PrintStream;
import java.io.PrintWriter;

/**
 * Exception whose methods delegate to the matching "-name" functions of the
 * common.KeyNotFoundException namespace when those are defined, and fall back
 * to the Exception behaviour otherwise.
 */
public class KeyNotFoundException extends Exception {
    /**
     * Interned as a private var, so it exists unbound before the namespace load in the static
     * block. main reads it afresh on every call.
     */
    private static final Var main__var = Var.internPrivate("common.KeyNotFoundException", "-main");

    /**
     * With writableStackTrace false, Throwable skips fillInStackTrace, so a bound
     * -fillInStackTrace function is not run when such an instance is built.
     */
    public KeyNotFoundException(String message, Throwable cause, boolean enableSuppression, boolean writableStackTrace) {
        super(message, cause, enableSuppression, writableStackTrace);
    }

    public KeyNotFoundException(Throwable cause) {
        super(cause);
    }

    public KeyNotFoundException(String message, Throwable cause) {
        super(message, cause);
    }

    public KeyNotFoundException(String message) {
        super(message);
    }

    public KeyNotFoundException() {
    }

    /**
     * One var for each overridable method. The three overload-specific print vars share the
     * generic -printStackTrace var as their fallback.
     */
    private static final Var getStackTrace__var = Var.internPrivate("common.KeyNotFoundException", "-getStackTrace");
    private static final Var initCause__var = Var.internPrivate("common.KeyNotFoundException", "-initCause");
    private static final Var toString__var = Var.internPrivate("common.KeyNotFoundException", "-toString");
    private static final Var printStackTrace__var = Var.internPrivate("common.KeyNotFoundException", "-printStackTrace");
    private static final Var getLocalizedMessage__var = Var.internPrivate("common.KeyNotFoundException", "-getLocalizedMessage");
    private static final Var clone__var = Var.internPrivate("common.KeyNotFoundException", "-clone");
    private static final Var hashCode__var = Var.internPrivate("common.KeyNotFoundException", "-hashCode");
    private static final Var getMessage__var = Var.internPrivate("common.KeyNotFoundException", "-getMessage");
    private static final Var fillInStackTrace__var = Var.internPrivate("common.KeyNotFoundException", "-fillInStackTrace");
    private static final Var equals__var = Var.internPrivate("common.KeyNotFoundException", "-equals");
    private static final Var setStackTrace__var = Var.internPrivate("common.KeyNotFoundException", "-setStackTrace");
    private static final Var getCause__var = Var.internPrivate("common.KeyNotFoundException", "-getCause");
    private static final Var printStackTrace_PrintStream__var = Var.internPrivate("common.KeyNotFoundException", "-printStackTrace-PrintStream");
    private static final Var printStackTrace_void__var = Var.internPrivate("common.KeyNotFoundException", "-printStackTrace-void");
    private static final Var printStackTrace_PrintWriter__var = Var.internPrivate("common.KeyNotFoundException", "-printStackTrace-PrintWriter");

    // Loads the Clojure namespace that defines the method implementations.
    static {
        // Runs once at class initialization, after the field initializers above have interned the
        // vars, so the definitions loaded here bind the same Var objects the methods read. A
        // failure here fails class initialization.
        RT.var("clojure.core", "load").invoke("/common/KeyNotFoundException");
    }

    public String getMessage() {
        // Checking isBound first turns an unbound var into null, which selects super.getMessage().
        // A bound function must return a String or the cast throws ClassCastException.
        IFn fn = (IFn)(getMessage__var.isBound() ? getMessage__var.get() : null);
        return fn != null ? (String)fn.invoke(this) : super.getMessage();
    }

    public Throwable getCause() {
        IFn fn = (IFn)(getCause__var.isBound() ? getCause__var.get() : null);
        return fn != null ? (Throwable)fn.invoke(this) : super.getCause();
    }

    public boolean equals(Object other) {
        IFn fn = (IFn)(equals__var.isBound() ? equals__var.get() : null);
        // The function receives both objects and must return a Boolean. Any other result fails the
        // cast.
        return fn != null ? ((Boolean)fn.invoke(this, other)).booleanValue() : super.equals(other);
    }

    public String getLocalizedMessage() {
        IFn fn = (IFn)(getLocalizedMessage__var.isBound() ? getLocalizedMessage__var.get() : null);
        return fn != null ? (String)fn.invoke(this) : super.getLocalizedMessage();
    }

    public StackTraceElement[] getStackTrace() {
        IFn fn = (IFn)(getStackTrace__var.isBound() ? getStackTrace__var.get() : null);
        return fn != null ? (StackTraceElement[])fn.invoke(this) : super.getStackTrace();
    }

    public Throwable initCause(Throwable cause) {
        IFn fn = (IFn)(initCause__var.isBound() ? initCause__var.get() : null);
        return fn != null ? (Throwable)fn.invoke(this, cause) : super.initCause(cause);
    }

    public int hashCode() {
        IFn fn = (IFn)(hashCode__var.isBound() ? hashCode__var.get() : null);
        // Any Number is accepted and narrowed by intValue, so a Long 4294967297 yields 1.
        return fn != null ? ((Number)fn.invoke(this)).intValue() : super.hashCode();
    }

    public Object clone() {
        try {
            IFn fn = (IFn)(clone__var.isBound() ? clone__var.get() : null);
            // With no -clone function, super.clone() throws CloneNotSupportedException, because
            // neither this class nor Exception implements Cloneable. The catch passes that, or any
            // failure of the function, on unchecked through sneakyThrow.
            return fn != null ? fn.invoke(this) : super.clone();
        }
        catch (Throwable throwable) {
            throw KeyNotFoundException.sneakyThrow(throwable);
        }
    }

    public Throwable fillInStackTrace() {
        IFn fn = (IFn)(fillInStackTrace__var.isBound() ? fillInStackTrace__var.get() : null);
        // Throwable constructors call this override, so a bound -fillInStackTrace also runs during
        // construction. The class is already initialized by then, so the namespace has been
        // loaded.
        return fn != null ? (Throwable)fn.invoke(this) : super.fillInStackTrace();
    }

    public String toString() {
        IFn fn = (IFn)(toString__var.isBound() ? toString__var.get() : null);
        return fn != null ? (String)fn.invoke(this) : super.toString();
    }

    public void setStackTrace(StackTraceElement[] stackTrace) {
        IFn fn = (IFn)(setStackTrace__var.isBound() ? setStackTrace__var.get() : null);
        if (fn != null) {
            fn.invoke(this, stackTrace);
        } else {
            super.setStackTrace(stackTrace);
        }
    }

    // Prefers the overload-specific function, then the generic "-printStackTrace".
    public void printStackTrace(PrintStream printStream) {
        IFn fn = (IFn)(printStackTrace_PrintStream__var.isBound() ? printStackTrace_PrintStream__var.get() : null);
        // The generic function is called with two arguments here but with one in the no-argument
        // overload, so it must accept both arities.
        if (fn == null && (fn = (IFn)(printStackTrace__var.isBound() ? printStackTrace__var.get() : null)) == null) {
            super.printStackTrace(printStream);
        } else {
            fn.invoke(this, printStream);
        }
    }

    public void printStackTrace() {
        IFn fn = (IFn)(printStackTrace_void__var.isBound() ? printStackTrace_void__var.get() : null);
        if (fn == null && (fn = (IFn)(printStackTrace__var.isBound() ? printStackTrace__var.get() : null)) == null) {
            super.printStackTrace();
        } else {
            fn.invoke(this);
        }
    }

    public void printStackTrace(PrintWriter printWriter) {
        IFn fn = (IFn)(printStackTrace_PrintWriter__var.isBound() ? printStackTrace_PrintWriter__var.get() : null);
        if (fn == null && (fn = (IFn)(printStackTrace__var.isBound() ? printStackTrace__var.get() : null)) == null) {
            super.printStackTrace(printWriter);
        } else {
            fn.invoke(this, printWriter);
        }
    }

    public static void main(String[] args) {
        IFn fn = (IFn)(main__var.isBound() ? main__var.get() : null);
        if (fn != null) {
            // Each command-line string becomes a separate argument. An empty array calls the
            // function with no arguments.
            fn.applyTo(RT.seq(args));
            return;
        }
        throw new UnsupportedOperationException("common.KeyNotFoundException/-main not defined");
    }

    // Rethrows a checked throwable without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable throwable) throws T {
        // The cast to T is erased, so the throwable is thrown unchanged while the compiler sees no
        // checked exception. The declared RuntimeException return type lets callers write throw.
        throw (T) throwable;
    }
}
