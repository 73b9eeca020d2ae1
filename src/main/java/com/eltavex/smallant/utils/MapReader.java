/*
 * Keeps level progress in one JSON object that every method reads and setStarInLevel changes. On
 * first load the bundled file is copied to local storage, and that local copy is parsed once; save
 * writes the whole object back. Level n lives under key "level"+n with a "place" pair and a "star"
 * count, and "levelcount" gives the number of levels. A star count of 0 marks a level as
 * unfinished.
 */
package com.eltavex.smallant.utils;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.math.Vector2;
import com.dataeye.DCAccount;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class MapReader {
	private static FileHandle assetFile = Gdx.files.internal("file/levelinfo.json");
	private static FileHandle localFile = Gdx.files.local("/levelinfo.json");
	//内部存储的文件json对象
	private static JSONObject json;

	static {
		// The copy happens only when no local file exists, so saved progress survives later
		// launches.
		if (! Gdx.files.local("/levelinfo.json").exists())
			localFile.writeString(assetFile.readString(), false);
		JSONTokener  jsonTokener = new JSONTokener(localFile.readString());
		try {
			json = (JSONObject) jsonTokener.nextValue();
		} catch (JSONException e) {
			e.printStackTrace();
			// A local copy that no longer parses is read from the bundled file instead; the next
			// write replaces it.
			try {
				json = new JSONObject(assetFile.readString());
			} catch (JSONException e1) {
				e1.printStackTrace();
			}
		}
	}

	/**
	 * Returns null instead of a partial array if any level entry or its place pair is missing.
	 */
	public static Vector2[] getLevelPlace(){
		Vector2[] vec = new Vector2[getLevelCount()];
		try {
			for (int i = 0; i < vec.length; i++) {
				JSONArray array = json.getJSONObject("level"+(i+1)).getJSONArray("place");
				vec[i] = new Vector2(array.getInt(0), array.getInt(1));
			}
		} catch (JSONException e) {
			e.printStackTrace();
			vec = null;
		}
		return vec;
	}

	public static int getLevelCount(){
		int i = 0;
		try {
			// A missing key yields 0, which makes the array-returning methods return empty arrays.
			i = json.getInt("levelcount");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return i;
	}

	public static int[] getStarCount(){
		int[] num = new int[getLevelCount()];
		try {
			for (int i = 0; i < num.length; i++) {
				num[i] = json.getJSONObject("level"+(i+1)).getInt("star");
			}
		} catch (JSONException e) {
			e.printStackTrace();
			num = null;
		}

		return num;
	}
	public static int getStarCount(int levelNum){
		// -2 is returned when the level or its star count is missing.
		int num = -2;
		try {
			num = json.getJSONObject("level"+levelNum).getInt("star");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return num;
	}

	/**
	 * 根据是否有星星获得未完成的最小关卡
     * @return
     */
	public static int getCurrLevel(){
        try {
            for (int i = 0; i < getLevelCount(); i++) {
                if(json.getJSONObject("level"+(i+1)).getInt("star") == 0){
					DCAccount.setLevel(i+1);
                    return i+1;
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return -1;
    }

	public static void setStarInLevel(int levelNum,int starNum){
		try {
			json.getJSONObject("level"+levelNum).put("star", starNum);
			save();
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	public static int getStarSum(){
		int num = 0;
		try {
			for (int i = 0; i < getLevelCount(); i++) {
				int stars = json.getJSONObject("level"+(i+1)).getInt("star");
				// -1 stars is counted as 0, so the sum only adds earned stars.
				if(stars == -1){
					stars = 0;
				}
				num +=stars ;
			}
		} catch (JSONException e) {
			e.printStackTrace();
			num = -1;
		}

		return num;
	}
	public static void save(){
		localFile.writeString(json.toString(), false);
	}
}
