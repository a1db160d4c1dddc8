/*
 * Checks that KeyNotFoundException forwards getMessage, both printStackTrace overloads and main to
 * functions bound as roots of vars in the common.KeyNotFoundException namespace, and acts as a
 * plain exception while they are unbound. The vars are global state shared by every test, so each
 * test binds only what it needs and the After hook clears the roots again.
 */
package common;

import clojure.lang.AFn;
import clojure.lang.RT;
import clojure.lang.Var;
import org.junit.After;
import org.junit.Test;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

public class KeyNotFoundExceptionTest {
    /**
     * Every var a test may bind; unbind walks this list, so a var bound by a new test must be
     * added here or its root leaks into later tests.
     */
    private static final String[] BOUND = {"-getMessage", "-printStackTrace", "-printStackTrace-PrintWriter", "-main"};

    private static Var var(String name) {
        // RT.var interns the var when absent, so the lookup works even before anything has bound
        // it.
        return RT.var("common.KeyNotFoundException", name);
    }

    @After
    public void unbind() {
        for (String name : BOUND) {
            var(name).unbindRoot();
        }
    }

    @Test
    public void behavesAsExceptionWhenNoVarIsBound() {
        IllegalStateException cause = new IllegalStateException("store closed");
        KeyNotFoundException e = new KeyNotFoundException("no key :b", cause);
        assertEquals("no key :b", e.getMessage());
        assertSame(cause, e.getCause());
        assertEquals("common.KeyNotFoundException: no key :b", e.toString());
        StringWriter trace = new StringWriter();
        e.printStackTrace(new PrintWriter(trace));
        assertTrue(trace.toString().contains("Caused by: java.lang.IllegalStateException: store closed"));

        // The four-argument form turns off suppression and the writable stack trace, so
        // addSuppressed is ignored and the trace stays empty.
        KeyNotFoundException bare = new KeyNotFoundException("no key :b", cause, false, false);
        bare.addSuppressed(new RuntimeException());
        assertEquals(0, bare.getStackTrace().length);
        assertEquals(0, bare.getSuppressed().length);
        assertThrows(CloneNotSupportedException.class, e::clone);
    }

    @Test
    public void methodsCallTheFunctionsBoundToTheirVars() {
        KeyNotFoundException e = new KeyNotFoundException("no key :b");
        var("-getMessage").bindRoot(new AFn() {
            public Object invoke(Object self) {
                // The bound function receives the exception itself as its only argument; returning
                // null for any other receiver would make a wrong self fail the assertion.
                return self == e ? "from Clojure" : null;
            }
        });
        assertEquals("from Clojure", e.getMessage());
        var("-getMessage").unbindRoot();
        // Unbinding restores the message given to the constructor.
        assertEquals("no key :b", e.getMessage());

        List<String> calls = new ArrayList<>();
        var("-printStackTrace").bindRoot(new AFn() {
            public Object invoke(Object self, Object out) {
                // The argument's class name is recorded to prove a PrintStream call reaches the
                // generic var when only it is bound.
                return calls.add("generic " + out.getClass().getSimpleName());
            }
        });
        e.printStackTrace(new PrintStream(new ByteArrayOutputStream()));
        // Once bound, the PrintWriter var takes that overload instead of the generic one, so the
        // list ends with exactly two entries.
        var("-printStackTrace-PrintWriter").bindRoot(new AFn() {
            public Object invoke(Object self, Object out) {
                return calls.add("PrintWriter");
            }
        });
        e.printStackTrace(new PrintWriter(new StringWriter()));
        assertEquals(Arrays.asList("generic PrintStream", "PrintWriter"), calls);
    }

    @Test
    public void mainHandsEachArgumentToMain() {
        List<Object> args = new ArrayList<>();
        var("-main").bindRoot(new AFn() {
            // Each command-line string arrives as a separate argument, so a two-element array
            // calls the two-argument arity.
            public Object invoke(Object a, Object b) {
                return args.addAll(Arrays.asList(a, b));
            }
        });
        KeyNotFoundException.main(new String[] {"a", "b"});
        assertEquals(Arrays.asList("a", "b"), args);

        var("-main").unbindRoot();
        // With -main unbound, main fails with a message naming the namespace and the var.
        UnsupportedOperationException e = assertThrows(UnsupportedOperationException.class,
                () -> KeyNotFoundException.main(new String[] {"a"}));
        assertEquals("common.KeyNotFoundException/-main not defined", e.getMessage());
    }
}
