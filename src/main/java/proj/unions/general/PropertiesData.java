package proj.unions.general;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * The game's settings, read once from assets/config.properties through the current activity.
 */
public class PropertiesData {
    private static PropertiesData mPD = null;
    public static PropertiesData getInstance(){
        if(mPD == null){
            mPD = new PropertiesData();
        }
        return mPD;
    }

    private Properties properties = null;

    /** Answers null for a key that the file lacks. */
    public String getString(String key){
        // Loaded on the first call and never again. If the load fails, properties stays empty, so
        // every key answers null for the rest of the process.
        if(properties == null){
            properties = new Properties();
            try (InputStream in = SuperTools.getInstance().getCurActivity().getAssets().open("config.properties")){
                properties.load(in);
            }catch (IOException e){
                e.printStackTrace();
            }
        }
        return properties.getProperty(key);
    }
}
