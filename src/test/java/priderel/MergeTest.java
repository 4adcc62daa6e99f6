/*
 * Tests the Clojure class priderel.merge: main prints the merge of maps read from files, and
 * toString defers to the namespace's -toString var only while it is bound. Output is captured by
 * rebinding Clojure's *out*.
 */
package priderel;

import static org.junit.Assert.assertEquals;

import clojure.lang.AFn;
import clojure.lang.RT;
import clojure.lang.Var;
import java.io.File;
import java.io.StringWriter;
import java.nio.file.Files;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class MergeTest {
    @Rule public TemporaryFolder dir = new TemporaryFolder();

    private static String run(String... args) {
        StringWriter out = new StringWriter();
        // Printed output lands in the writer; popping in finally keeps the binding from leaking
        // into later calls on this thread.
        Var.pushThreadBindings(RT.map(RT.OUT, out));
        try {
            merge.main(args);
        } finally {
            Var.popThreadBindings();
        }
        return out.toString();
    }

    @Test
    public void mainPrintsMergeOfFilesLaterWinning() throws Exception {
        File a = dir.newFile("a.edn"), b = dir.newFile("b.edn");
        Files.writeString(a.toPath(), "{:a 1 :b 2}");
        Files.writeString(b.toPath(), "{:b 3 :c 4}");
        // :b is in both files, so b.edn's 3 replaces a.edn's 2.
        assertEquals("{:a 1, :b 3, :c 4}\n", run(a.getPath(), b.getPath()));
        assertEquals("{}\n", run());
    }

    @Test
    public void toStringFollowsNamespaceBinding() {
        merge m = new merge();
        String plain = "priderel.merge@" + Integer.toHexString(m.hashCode());
        assertEquals(plain, m.toString());
        Var v = RT.var("priderel.merge", "-toString");
        v.bindRoot(new AFn() {
            public Object invoke(Object self) {
                return "bound";
            }
        });
        try {
            assertEquals("bound", m.toString());
        } finally {
            // Unbinding makes later calls give the default form again.
            v.unbindRoot();
        }
        assertEquals(plain, m.toString());
    }
}
