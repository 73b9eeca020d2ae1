/*
 * Lets libGDX's AssetManager load TextureEx objects. load chooses DecipherRes or plain image
 * reading by the global isEncrypt flag. getDependencies declares none, so each texture loads in
 * one synchronous step.
 */
package com.eltavex.smallant.extension;

import com.badlogic.gdx.assets.AssetDescriptor;
import com.badlogic.gdx.assets.AssetLoaderParameters;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.assets.loaders.FileHandleResolver;
import com.badlogic.gdx.assets.loaders.SynchronousAssetLoader;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.TextureData;
import com.badlogic.gdx.utils.Array;
import com.eltavex.smallant.utils.DecipherRes;

/**
 * AssetManager中TextureEx的加载器: reads images the same way as Asset.getTexture, through
 * DecipherRes when DecipherRes.isEncrypt is set, else as plain image files.
 */
public class TextureLoaderEx extends SynchronousAssetLoader<TextureEx, TextureLoaderEx.TextureParameterEx> {

	/** 纹理加载参数,暂无可设置的项 */
	public static class TextureParameterEx extends AssetLoaderParameters<TextureEx> {
	}

	public TextureLoaderEx(FileHandleResolver resolver) {
		super(resolver);
	}

	@Override
	public TextureEx load(AssetManager assetManager, String fileName, FileHandle file, TextureParameterEx parameter) {
		// The flag is read on every load, so it must be set before textures are loaded.
		if (DecipherRes.isEncrypt) return DecipherRes.getTexture(file);
		// false means no mipmaps are generated.
		return new TextureEx(TextureData.Factory.loadFromFile(file, false));
	}

	@Override
	public Array<AssetDescriptor> getDependencies(String fileName, FileHandle file, TextureParameterEx parameter) {
		// null tells the manager that this asset has no dependencies.
		return null;
	}
}
