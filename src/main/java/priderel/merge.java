/*
 * Loads the priderel.merge Clojure namespace when the class initializes, then routes main, equals,
 * toString, hashCode and clone to its dash-prefixed functions. Each call rechecks its Var, and an
 * unbound Var falls back to the Object behavior, except main, which throws.
 */
package priderel;

import clojure.lang.IFn;
import clojure.lang.RT;
import clojure.lang.Var;

/**
 * Delegates to the functions defined in the priderel.merge namespace,
 * falling back to the Object defaults when they are not bound.
 */
public class merge extends Object {
    private static final Var mainVar = Var.internPrivate("priderel.merge", "-main");
    private static final Var equalsVar = Var.internPrivate("priderel.merge", "-equals");
    private static final Var toStringVar = Var.internPrivate("priderel.merge", "-toString");
    private static final Var hashCodeVar = Var.internPrivate("priderel.merge", "-hashCode");
    private static final Var cloneVar = Var.internPrivate("priderel.merge", "-clone");
    public Object clone() {
        try {
            IFn f = cloneVar.isBound()? (IFn) cloneVar.get(): null;
            return (f != null)? f.invoke(this): super.clone();
        } catch (Throwable t) {
            // Exceptions from super.clone or the function are rethrown as they are, without
            // wrapping.
            throw sneakyThrow(t);
        }
    }
    public int hashCode() {
        IFn f = hashCodeVar.isBound()? (IFn) hashCodeVar.get(): null;
        // Any Number result is accepted; for example, a Long 42 becomes int 42.
        return (f != null)? ((Number) f.invoke(this)).intValue(): super.hashCode();
    }
    public String toString() {
        IFn f = toStringVar.isBound()? (IFn) toStringVar.get(): null;
        return (f != null)? (String) f.invoke(this): super.toString();
    }
    public boolean equals(Object that) {
        IFn f = equalsVar.isBound()? (IFn) equalsVar.get(): null;
        return (f != null)? ((Boolean) f.invoke(this, that)).booleanValue(): super.equals(that);
    }
    public static void main(String[] args) {
        IFn f = mainVar.isBound()? (IFn) mainVar.get(): null;
        if (f != null) {
            // applyTo passes each string as a separate argument to -main.
            f.applyTo(RT.seq(args));
        } else {
            throw new UnsupportedOperationException("priderel.merge/-main not defined");
        }
    }
    // Rethrows any throwable without having to declare checked exceptions.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable ex) throws T {
        // The cast is unchecked, so the original throwable escapes unwrapped and nothing is ever
        // returned.
        throw (T) ex;
    }
    static {
        // Runs once, before any method here, so the Vars can be bound when first checked.
        RT.var("clojure.core", "load").invoke("/priderel/merge");
    }
}
