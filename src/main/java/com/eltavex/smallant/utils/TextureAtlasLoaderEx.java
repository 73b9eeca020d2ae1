package com.eltavex.smallant.utils;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.AssetDescriptor;
import com.badlogic.gdx.assets.AssetLoaderParameters;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.assets.loaders.FileHandleResolver;
import com.badlogic.gdx.assets.loaders.SynchronousAssetLoader;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureAtlas.TextureAtlasData;
import com.badlogic.gdx.graphics.g2d.TextureAtlas.TextureAtlasData.Page;
import com.badlogic.gdx.utils.Array;
import com.eltavex.smallant.utils.SkelLoader.TextureAtlasEx;

/**
 * AssetManager的TextureAtlasEx加载器; reads the same files as Asset.getAtlas.
 */
public class TextureAtlasLoaderEx extends SynchronousAssetLoader<TextureAtlasEx, AssetLoaderParameters<TextureAtlasEx>> {

	public TextureAtlasLoaderEx(FileHandleResolver resolver) {
		super(resolver);
	}

	@Override
	public TextureAtlasEx load(AssetManager assetManager, String fileName, FileHandle file,
			AssetLoaderParameters<TextureAtlasEx> parameter) {
		return loadAtlas(file);
	}

	@Override
	public Array<AssetDescriptor> getDependencies(String fileName, FileHandle file,
			AssetLoaderParameters<TextureAtlasEx> parameter) {
		// The page images are read in load, not through the manager.
		return null;
	}

	/**
	 * Reads the atlas and its page images, which sit in the atlas file's folder; pages go through
	 * DecipherRes when isEncrypt is set. The atlas owns the page textures.
	 */
	static TextureAtlasEx loadAtlas(FileHandle packFile) {
		TextureAtlasData data = new TextureAtlasData(packFile, packFile.parent(), false);
		for (Page page : data.getPages()) {
			if (DecipherRes.isEncrypt)
				page.texture = DecipherRes.getTexture(Gdx.files.internal(page.textureFile.path().replaceAll("\\\\", "/")));
			else page.texture = new Texture(Gdx.files.internal(page.textureFile.path().replaceAll("\\\\", "/")));
		}
		return new TextureAtlasEx(data);
	}
}
