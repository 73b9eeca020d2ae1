/*
 * Turns resource files whose first bytes were XORed with a value derived from a fixed key back
 * into Pixmaps and textures; Asset calls it when isEncrypt is set.
 */
package com.eltavex.smallant.utils;

import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Pixmap;
import com.eltavex.smallant.extension.TextureEx;

public class DecipherRes
{
	public static boolean isEncrypt = false;
	private static String Key = "jicent";
	private static Pixmap pixmap = null;
	private static byte[] allBytes = null;
	private static int hashCode = Key.hashCode();

	/**
	 * 将文件前20个字节与密钥哈希值异或还原后生成Pixmap
	 */
	public static Pixmap getPixmap(FileHandle handle)
	{
		pixmap = null;
		allBytes = null;
		
		try
		{
			allBytes = handle.readBytes();
			int limit = allBytes.length > 20?20:allBytes.length;
			for (int i = 0; i < limit; i++)
			{
				// Compound ^= on a byte keeps only the low 8 bits of the int hash, so each of the
				// first 20 bytes, or every byte of a shorter file, is XORed with the same byte.
				allBytes[i] ^= hashCode;
			}

		} catch (Exception e)
		{
			e.printStackTrace();
		}

		pixmap = new Pixmap(allBytes, 0, allBytes.length); 

		return pixmap;
	}
	public static TextureEx getTexture(FileHandle handle)
	{
		return new TextureEx(getPixmap(handle));
	}
	
	public static int dataDeal(int value)
	{
		// XOR with the same hash undoes itself, so dataDeal(dataDeal(v)) equals v.
		return hashCode ^ value;
	}
}
