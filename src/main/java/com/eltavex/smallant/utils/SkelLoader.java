package com.eltavex.smallant.utils;

import com.badlogic.gdx.assets.AssetDescriptor;
import com.badlogic.gdx.assets.AssetLoaderParameters;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.assets.loaders.FileHandleResolver;
import com.badlogic.gdx.assets.loaders.SynchronousAssetLoader;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.utils.Array;
import com.esotericsoftware.spine.SkeletonData;
import com.esotericsoftware.spine.SkeletonJson;

/**
 * AssetManager的SkeletonData(骨骼动画)加载器. Queued by the .atlas path; reads the same files as
 * Asset.getSkeletonData: the atlas (pages through DecipherRes when isEncrypt is set), then the
 * skeleton JSON beside it ("spine/ant0.atlas" reads "spine/ant0.json").
 */
public class SkelLoader extends SynchronousAssetLoader<SkeletonData, AssetLoaderParameters<SkeletonData>> {

	public SkelLoader(FileHandleResolver resolver) {
		super(resolver);
	}

	@Override
	public SkeletonData load(AssetManager assetManager, String fileName, FileHandle file,
			AssetLoaderParameters<SkeletonData> parameter) {
		// SkeletonData is not Disposable, so the manager never disposes this atlas's textures.
		TextureAtlas atlas = TextureAtlasLoaderEx.loadAtlas(file);
		SkeletonJson json = new SkeletonJson(atlas);
		return json.readSkeletonData(resolve(fileName.replace(".atlas", ".json")));
	}

	@Override
	public Array<AssetDescriptor> getDependencies(String fileName, FileHandle file,
			AssetLoaderParameters<SkeletonData> parameter) {
		return null;
	}

	/**
	 * The atlas type the manager loads and Asset.getAtlas builds.
	 */
	public static class TextureAtlasEx extends TextureAtlas {
		public TextureAtlasEx(TextureAtlasData data) {
			super(data);
		}
	}
}
