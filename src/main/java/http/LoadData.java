/*
 * Resolves a keyed value cache-first. An unexpired local file is read if present; otherwise
 * loadServer is asked, and any text it returns goes to saveLocal. Whatever JSON is found goes to
 * the subclass's paserJson. The subclass supplies that parser and the file-name prefix from
 * getKey.
 */
package http;

import com.brisalia.Tools.FileUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.StringWriter;

public abstract class LoadData<T> {
    public T load(String key){
        String json = loadLocal(key);
        if(json==null){
            json = loadServer(key);
            if(json!=null){
                saveLocal(json,key);
            }
        }
        T t = null;
        // Returns null when neither source produced text, so paserJson never receives null.
        if(json!=null){
            t=paserJson(json);
        }
        return t;
    }

    public abstract T paserJson(String json);

    private void saveLocal(String json, String key) {
    }
    private String loadServer(String key){
        return null;
    }
    private String loadLocal(String key){
        String json = null;
        //读文件
        File file = new File(FileUtils.getCacheDir(), getKey()+"_"+key);
        try (BufferedReader br = new BufferedReader(new FileReader(file))) {
            //读第一行，得到过期时间
            String lastTime = br.readLine();
            long outOfTime = Long.parseLong(lastTime);
            long now = System.currentTimeMillis();
            // Inclusive, so a file stays valid up to its exact expiry millisecond; once expired,
            // json stays null and load falls through to loadServer.
            if(now<=outOfTime){
                StringWriter sw = new StringWriter();
                String str;
                while((str = br.readLine())!=null){
                    // readLine drops line terminators, so a body stored as "{\n}" comes back as
                    // "{}".
                    sw.write(str);
                }
                json = sw.toString();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return json;
    }
    public abstract String getKey();
}
