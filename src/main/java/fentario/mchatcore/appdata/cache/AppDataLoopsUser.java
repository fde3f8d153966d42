/*
 * Per-user cache area loops_user, built with forceFileSaved set to true. Interests are stored as
 * text in files named by the user id passed in. The sticker list is stored with Java serialization
 * in a file named by Configs.GetUserId, so both sticker methods act on that id's file.
 */
package fentario.mchatcore.appdata.cache;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.List;

import fentario.mchatcore.Configs;
import fentario.mchatcore.net.retrofit.entities.UserSticker;
import fentario.mchatcore.util.MoLog;

public class AppDataLoopsUser extends LoopsAppDataCache {

    public final String TAG = AppDataLoopsUser.class.getSimpleName();


    private AppDataLoopsUser() {
        super(true, "loops_user");
    }

    /**
     * For user id 42 this is 42.stickers in the area's folder.
     */
    private File getStickerCacheFile() {
        return new File(getParentDir(),Configs.GetUserId()+".stickers");
    }

    public static AppDataLoopsUser with() {
        return new AppDataLoopsUser();
    }


    /**
     * Reads the text of <userId>.interests, for example 7.interests for user 7.
     */
    public String readInterests(int userId) {
        return toString(readFile("" + userId + ".interests"));
    }

    public void storeInterests(int userId, String json) {
        createFile(json, true, "" + userId + ".interests");
    }

    /**
     * Returns null when the file is missing or unreadable, or when it holds something that cannot
     * be deserialized; the cast is unchecked, so element types are not verified here.
     */
    public List<UserSticker> readStickerCache(){
        FileInputStream fis=null;
        ObjectInputStream ois=null;
        List<UserSticker> ret = null;
        try{
            fis = new FileInputStream(getStickerCacheFile());
            ois = new ObjectInputStream(fis);
            ret = (List<UserSticker>) ois.readObject();
            ois.close();
            fis.close();
        } catch (Exception e){
            e.printStackTrace();
        } finally {
            // The streams are closed again here so they are released when reading fails midway; on
            // success they were already closed above.
            getStorage().terminateCloseable(fis);
            getStorage().terminateCloseable(ois);
        }
        return ret;
    }



    /**
     * Returns true only after the whole list is written and the object stream closed. Any
     * exception returns false and is logged; writeObject throws if the list holds non-serializable
     * objects.
     */
    public boolean saveStickerCache(List<UserSticker> result){
        FileOutputStream fos = null;
        ObjectOutputStream oos = null;
        try {
            fos = new FileOutputStream(getStickerCacheFile());
            oos = new ObjectOutputStream(fos);
            oos.writeObject(result);
            oos.close();
            MoLog.d(TAG, "save sticker succeed");
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            MoLog.d(TAG, "save sticker failed.");
        } finally {
            getStorage().terminateCloseable(fos);
            getStorage().terminateCloseable(oos);

        }
        return false;
    }
}
