/*
 * Loads guide-data JSON tables from internal files on demand and caches each parsed row under a
 * key made of the table name, an underscore and the id. On a miss in both caches, getData(String,
 * int) dispatches by table name to a private loader that parses the whole file. That loader caches
 * every row and returns the row whose id matches. Passing -100 to the table loaders stores the
 * rows in jsonMap instead and returns null, so a whole table can be preloaded. The caches live in
 * the eagerly created singleton until disposeAll empties them.
 */
package com.eltavex.smallant.utils;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.utils.JsonReader;
import com.badlogic.gdx.utils.JsonValue;
import com.badlogic.gdx.utils.JsonWriter;
import com.badlogic.gdx.utils.ObjectMap;
import com.eltavex.smallant.data.TeachData;

public class TableManager {
    /**
     * Created once when the class loads, and getInstance returns this same object, so both caches
     * are shared by every caller.
     */
    private static TableManager INSTANCE = new TableManager();

    /**
     * Holds rows loaded with index -100, or with any negative index in user and language. Both
     * getData overloads check this map first.
     */
    private final ObjectMap<String, Object> jsonMap = new ObjectMap<>();
    /**
     * Holds rows loaded while looking up a specific id. Every row of the parsed file lands here,
     * so other ids from the same table are then served without parsing the file again.
     */
    private final ObjectMap<String, Object> tmpJsonMap = new ObjectMap<>();

    public static TableManager getInstance() {
        return INSTANCE;
    }

    /**
     * Parses guidedata/<tableName>.json, which is shared by the teach1 to teach13 tables, and
     * reads each row's id, type, optional rect and order. Keys are built by MyUtil.concat from the
     * table name and "_"+id. They must equal the tableName+"_"+id form that getData looks up, or
     * cache hits are lost.
     */
    private TeachData teachData(String tableName, int index) {
    	TeachData result = null;
        JsonReader reader = new JsonReader();
        JsonValue array = reader.parse(Gdx.files.internal(MyUtil.concat("guidedata/",tableName,".json")));
        for (JsonValue obj = array.child; obj != null; obj = obj.next) {
        	TeachData teachData = new TeachData();
        	int id =  obj.getInt("id");
        	teachData.setId(id);
        	teachData.setTypeId(obj.getInt("type"));
        	// A missing rect is stored as null, and so is a rect whose minimal pretty-printed text
        	// equals that of an array holding a single null. Any other rect is read as a float
        	// array.
        	if(obj.has("rect")){
        		JsonValue rect = obj.get("rect");
        		String str = rect.prettyPrint(JsonWriter.OutputType.minimal, 0);
        		if(str.equals("[\nnull\n]")){
        			teachData.setRect(null);
        		}else{
        			teachData.setRect(obj.get("rect").asFloatArray());
        		}
        	}else{
        		teachData.setRect(null);
        	}
        	// Order is kept as the minimal JSON text of its value, whatever its shape, rather than
        	// being parsed into fields.
        	teachData.setOrder(obj.get("order").prettyPrint(JsonWriter.OutputType.minimal, 0));
            
            // Only -100 selects the preload map. Any other index, including other negative values,
            // goes to tmpJsonMap and is compared against the row ids.
            if (index == -100) {
            	jsonMap.put(MyUtil.concat(tableName,"_"+id), teachData);
            }else {
            	tmpJsonMap.put(MyUtil.concat(tableName,"_"+id), teachData);
            	// If ids repeat, the later row overwrites the cached entry and also becomes the
            	// result.
            	if (id == index)
            		result = teachData;
            }
        }
        // Returns null when no row has the requested id. The other rows stay cached, but asking
        // for that same id again parses the file again.
        return result;
    }

    /**
     * 九宫格
     */
    private Nine nine(int index) {
        // Follows the same load-and-cache pattern over guidedata/nine.json with keys nine_<id>.
        // The coors, size and origin values must be arrays that convert to floats.
        Nine result = null;

        JsonReader reader = new JsonReader();
        JsonValue array = reader.parse(Gdx.files.internal("guidedata/nine.json"));
        for (JsonValue obj = array.child; obj != null; obj = obj.next) {
            Nine nine = new Nine();
            int id = obj.getInt("id");
            nine.setId(id);
            nine.setFileName(obj.getString("fileName"));
            nine.setCoors(obj.get("coors").asFloatArray());
            nine.setSize(obj.get("size").asFloatArray());
            nine.setOrigin(obj.get("origin").asFloatArray());
            nine.setRotate(obj.getFloat("rotate"));
            nine.setColor(obj.getString("color"));
            if (index == -100) {
                jsonMap.put("nine"+"_"+id, nine);
            } else {
                tmpJsonMap.put("nine"+"_"+id, nine);

                if (id == index)
                    result = nine;
            }
        }
        return result;
    }

    /**
     * 普通图片
     */
    private Img img(int index) {
        // Follows the same pattern over guidedata/img.json with keys img_<id>, and reads flipX and
        // flipY as booleans.
        Img result = null;
        JsonReader reader = new JsonReader();
        JsonValue array = reader.parse(Gdx.files.internal("guidedata/img.json"));
        for (JsonValue obj = array.child; obj != null; obj = obj.next) {

            Img img = new Img();
            int id = obj.getInt("id");
            img.setId(id);
            img.setFileName(obj.getString("fileName"));
            img.setCoors(obj.get("coors").asFloatArray());
            img.setOrigin(obj.get("origin").asFloatArray());
            img.setScale(obj.getFloat("scale"));
            img.setRotate(obj.getFloat("rotate"));
            img.setFlipX(obj.getBoolean("flipX"));
            img.setFlipY(obj.getBoolean("flipY"));
            img.setColor(obj.getString("color"));

            if (index == -100) {
                jsonMap.put("img"+"_"+id, img);
            } else {
                tmpJsonMap.put("img"+"_"+id, img);

                if (id == index)
                    result = img;
            }
        }
        return result;
    }

    /**
     * 骨骼动画
     */
    private Skel skel(int index) {
        // Follows the same pattern over guidedata/skel.json with keys skel_<id>.
        Skel result = null;
        JsonReader reader = new JsonReader();
        JsonValue array = reader.parse(Gdx.files.internal("guidedata/skel.json"));
        for (JsonValue obj = array.child; obj != null; obj = obj.next) {

            Skel skel = new Skel();
            int id = obj.getInt("id");
            skel.setId(id);
            skel.setFileName(obj.getString("fileName"));
            skel.setCoors(obj.get("coors").asFloatArray());
            skel.setOfst(obj.get("ofst").asFloatArray());
            skel.setSize(obj.get("size").asFloatArray());
            skel.setScale(obj.getFloat("scale"));
            skel.setRotate(obj.getFloat("rotate"));
            skel.setFlipX(obj.getBoolean("flipX"));
            skel.setFlipY(obj.getBoolean("flipY"));
            skel.setColor(obj.getString("color"));
            if (index == -100) {
                jsonMap.put("skel"+"_"+id, skel);
            } else {
                tmpJsonMap.put("skel"+"_"+id, skel);
                if (id == index)
                    result = skel;
            }
        }
        return result;
    }

    /**
     * Reads guidedata/anims.json, where each row names two files, fileName0 and fileName1. Rows
     * are cached as anims_<id>.
     */
    private Anims anims(int index) {
        Anims result = null;
        JsonReader reader = new JsonReader();
        JsonValue array = reader.parse(Gdx.files.internal("guidedata/anims.json"));
        for (JsonValue obj = array.child; obj != null; obj = obj.next) {

            Anims anims = new Anims();
            int id = obj.getInt("id");
            anims.setId(id);
            anims.setFileName0(obj.getString("fileName0"));
            anims.setFileName1(obj.getString("fileName1"));
            anims.setScale(obj.getFloat("scale"));
            anims.setRotate(obj.getFloat("rotate"));
            anims.setCoors(obj.get("coors").asFloatArray());

            if (index == -100) {
                jsonMap.put("anims"+"_"+id, anims);
            } else {
                tmpJsonMap.put("anims"+"_"+id, anims);

                if (id == index)
                    result = anims;
            }
        }
        return result;
    }

    /**
     * ttf字体
     */
    private Txt txt(int index) {
        // The file read is guidedata/text.json, but rows are cached as txt_<id> to match the "txt"
        // name that getData dispatches on.
        Txt result = null;
        JsonReader reader = new JsonReader();
        JsonValue array = reader.parse(Gdx.files.internal("guidedata/text.json"));
        for (JsonValue obj = array.child; obj != null; obj = obj.next) {
            Txt txt = new Txt();
            int id = obj.getInt("id");
            txt.setId(id);
            txt.setText(obj.getString("text"));
            txt.setCoors(obj.get("coors").asFloatArray());
            txt.setWidth(obj.getFloat("width"));
            txt.setSize(obj.getInt("size"));
            txt.setColor(obj.getString("color"));
            if (index == -100) {
                jsonMap.put("txt"+"_"+id, txt);
            } else {
                tmpJsonMap.put("txt"+"_"+id, txt);
                if (id == index)
                    result = txt;
            }

        }
        return result;
    }

    /**
     * user
     */
    private User user(int index) {
        // Rows are keyed by user_lv rather than id, as user_<lv>. Here any negative index preloads
        // into jsonMap, unlike the -100 check in the table loaders. Returns null when no row has
        // that level.
        JsonReader reader = new JsonReader();
        JsonValue array = reader.parse(Gdx.files.internal("guidedata/user.json"));

        User result = null;
        for (JsonValue obj = array.child; obj != null; obj = obj.next) {
            User user = new User();
            int lv = obj.getInt("user_lv");
            user.setUser_lv(obj.getInt("user_lv"));
            user.setNeed_exp(obj.getInt("need_exp"));
            user.setStamina_limit(obj.getInt("stamina_limit"));
            user.setCost(obj.getInt("cost"));

            if (index < 0) {
                jsonMap.put("user_"+lv, user);
            } else {
                tmpJsonMap.put("user_"+lv, user);
                if (index == lv) {
                    result = user;
                }
            }
        }
        return result;
    }

    /**
     * 语言
     */
    private String language(String fileName,int index){
    	// Reads data/<fileName>.json and maps each id to its chinese string under the key
    	// <fileName>_<id>. Unlike the other loaders, it returns an empty string rather than null
    	// when the id is absent or when preloading with a negative index.
    	String result = "";
    	JsonReader reader = new JsonReader();
        JsonValue array = reader.parse(Gdx.files.internal("data/"+fileName+".json"));
        for (JsonValue obj = array.child; obj != null; obj = obj.next) {
        	int id = obj.getInt("id");
        	String string = obj.getString("chinese");
        	if(index < 0){
        		jsonMap.put(fileName+"_"+id, string);
        	}else{
        		tmpJsonMap.put(fileName+"_"+id, string);
        		if (index == id){
        			result = string;
        		}
        	}
        }
        return result;
    }
    
    /**
     * Looks up the caches only, using a string id, and never parses a file, so it returns null
     * until some load has cached that key. Because the cast is unchecked, asking for the wrong T
     * fails with a ClassCastException at the caller's assignment.
     */
    public <T> T getData(String tableName, String id) {
        if (jsonMap.containsKey(tableName+"_"+id))
            return (T) jsonMap.get(tableName+"_"+id);

        if (tmpJsonMap.containsKey(tableName+"_"+id))
            return (T) tmpJsonMap.get(tableName+"_"+id);
        return null;
    }

    /**
     * 获取数据
     *
     * @param tableName 表名
     * @param id       主键ID
     */
    public <T> T getData(String tableName, int id) {
        // Example: with empty caches, getData("img", 7) misses both maps and runs img(7). That
        // call caches every row of img.json as img_<id> in tmpJsonMap and returns row 7. A later
        // getData("img", 3) is then answered from tmpJsonMap, while getData("img", -100) fills
        // jsonMap and returns null.
        if (jsonMap.containsKey(tableName+"_"+id))
            return (T) jsonMap.get(tableName+"_"+id);

        if (tmpJsonMap.containsKey(tableName+"_"+id))
            return (T) tmpJsonMap.get(tableName+"_"+id);

        if (tableName.equals("img"))
            return (T) img(id);

        if (tableName.equals("nine"))
            return (T) nine(id);
        
        if (tableName.equals("txt"))
            return (T) txt(id);

        if (tableName.equals("skel"))
            return (T) skel(id);
        
        // All thirteen teach tables share one loader, which uses the table name as the file name.
        if (tableName.equals("teach1")
        		||tableName.equals("teach2")
        		||tableName.equals("teach3")
        		||tableName.equals("teach4")
        		||tableName.equals("teach5")
        		||tableName.equals("teach6")
        		||tableName.equals("teach7")
        		||tableName.equals("teach8")
        		||tableName.equals("teach9")
        		||tableName.equals("teach10")
        		||tableName.equals("teach11")
        		||tableName.equals("teach12")
        		||tableName.equals("teach13"))
            return (T) teachData(tableName,id);
        
        if (tableName.equals("anims"))
            return (T) anims(id);
        // An unrecognised table name returns null when neither cache holds the key.
        return null;
    }
    
    public void disposeAll(){
    	// Empties both caches, so the next getData(String, int) call for any table parses its JSON
    	// file again.
    	jsonMap.clear();
        tmpJsonMap.clear();
    }
}
