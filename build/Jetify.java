// Build step: copies the AARs of a path list into a folder, rewriting those of the given groups from the support library to AndroidX with the served Jetifier.
import com.android.tools.build.jetifier.core.config.ConfigParser;
import com.android.tools.build.jetifier.processor.FileMapping;
import com.android.tools.build.jetifier.processor.Processor;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.HashSet;
import java.util.Set;

@SuppressWarnings("deprecation")
public class Jetify {
    /** Arguments: the output folder, the AAR paths (path-separator list), then the groupIds to jetify. */
    public static void main(String[] args) throws IOException {
        File out = new File(args[0]);
        out.mkdirs();
        Set<FileMapping> support = new HashSet<>();
        Set<String> names = new HashSet<>();
        for (String path : args[1].split(File.pathSeparator)) {
            File aar = new File(path);
            File copy = new File(out, aar.getName());
            if (!names.add(aar.getName())) {
                throw new IllegalStateException("two AARs named " + aar.getName());
            }
            if (inGroups(aar, args)) {
                support.add(new FileMapping(aar, copy));
            } else {
                Files.copy(aar.toPath(), copy.toPath(), StandardCopyOption.REPLACE_EXISTING);
            }
        }
        Processor.Companion.createProcessor3(ConfigParser.INSTANCE.loadDefaultConfig(), false, false, false, true, false, null)
                .transform2(support, true, false);
    }

    /** Whether the AAR lies under one of the groups in the local repository. */
    private static boolean inGroups(File aar, String[] args) {
        String path = aar.getAbsolutePath().replace(File.separatorChar, '/');
        for (int i = 2; i < args.length; i++) {
            if (path.contains("/" + args[i].replace('.', '/') + "/")) {
                return true;
            }
        }
        return false;
    }
}
