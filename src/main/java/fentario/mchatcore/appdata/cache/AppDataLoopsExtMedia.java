/*
 * Provides cache areas under loops_ext_media that create empty media files. Profile uses a
 * subfolder named by the id from Configs.GetUserId, and Temp uses a temp subfolder. The base
 * createNewFile makes a file with the given name in the area's folder. Temp instead makes a
 * uniquely named temp file, marked for deletion when the JVM exits, and falls back to the base
 * method if that fails.
 */
package fentario.mchatcore.appdata.cache;

import android.text.TextUtils;

import java.io.File;

import fentario.mchatcore.Configs;
import fentario.mchatcore.util.FileUtil;

public abstract class AppDataLoopsExtMedia extends LoopsAppDataCache {

    public final String TAG = AppDataLoopsExtMedia.class.getSimpleName();


    private AppDataLoopsExtMedia(String... names) {
        super(names);
    }

    public File createNewFile(String fileName) {
        File ret = new File(getParentDir(), fileName);
        try {
            ret.createNewFile();
        } catch (Exception e) {
            // If createNewFile throws, the library's createFile is called with empty content for
            // the same name; the returned File points at that path either way.
            createFile("", true, fileName);
        }
        return ret;
    }

    public static class Profile extends AppDataLoopsExtMedia {

        private Profile() {
            super("loops_ext_media", Configs.GetUserId() + "");
        }

        public static Profile with() {
            return new Profile();
        }
    }

    public static class Temp extends AppDataLoopsExtMedia {

        private Temp() {
            super("loops_ext_media", "temp");
        }

        public static Temp with() {
            return new Temp();
        }

        @Override
        public File createNewFile(String fileName) {
            String suffix = FileUtil.getFileContentType(fileName).toFileSuffixStr();
            String prefix = fileName;
            if (!TextUtils.isEmpty(suffix)) {
                // The suffix is replaced by an underscore to form the prefix, so with suffix .jpg
                // the name photo.jpg gives photo_.
                prefix = fileName.replaceAll(suffix, "_");
            }
            try {
                // createTempFile throws if the prefix is shorter than three characters, so such
                // names take the fallback below.
                File ret = File.createTempFile(prefix, suffix, getParentDir());
                ret.deleteOnExit();
                return ret;
            } catch (Exception e) {
                return super.createNewFile(fileName);
            }
        }
    }
}
