/*
 * Packages the manifest and resources with aapt, then checks that the compiled R ids and the
 * C2D_MESSAGE permission appear in aapt's dumps of the package.
 */
package com.quaravik;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;
import org.junit.Test;

public class ResourcesTest {
    static String aapt(String... args) throws Exception {
        // Stderr is merged into stdout, so a nonzero exit fails with aapt's messages as the
        // assertion text.
        Process p = new ProcessBuilder(args).redirectErrorStream(true).start();
        String out = new String(p.getInputStream().readAllBytes());
        assertEquals(out, 0, p.waitFor());
        return out;
    }

    @Test
    public void aaptNamesEveryIdAndThePermission() throws Exception {
        // This must run first, because both dumps read target/app.ap_.
        aapt("aapt", "package", "-f", "-M", "src/main/AndroidManifest.xml", "-S", "src/main/res",
                "-I", "/usr/share/android-framework-res/framework-res.apk", "-F", "target/app.ap_");
        String dump = aapt("aapt", "dump", "resources", "target/app.ap_");
        for (Class<?> type : R.class.getClasses())
            for (Field id : type.getFields())
                assertTrue(id.getName(), dump.contains(String.format("0x%08x com.quaravik:%s/%s:",
                        id.getInt(null), type.getSimpleName(), id.getName())));
        assertTrue(aapt("aapt", "dump", "permissions", "target/app.ap_")
                .contains("permission: " + Manifest.permission.C2D_MESSAGE));
    }
}
