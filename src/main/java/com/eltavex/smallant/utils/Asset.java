/*
 * Central resource holder for the game: one instance wraps a static AssetManager that loads each
 * scene's textures, sounds, atlases and skeletons in the background, plus private maps that cache
 * textures, fonts, particle pools, atlases and skeleton data built on demand. A screen calls
 * loadRes with its LoadType, then calls updateRes each frame until it returns true, using
 * getProgress for a progress bar. Most getters look in the manager first, then in the caches, and
 * only then load synchronously and cache the result. loadRes and disposeAll both empty the caches,
 * so anything fetched before them must not be used afterward.
 */
package com.eltavex.smallant.utils;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.assets.loaders.BitmapFontLoader.BitmapFontParameter;
import com.badlogic.gdx.assets.loaders.resolvers.InternalFileHandleResolver;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.Texture.TextureFilter;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.graphics.g2d.ParticleEffectPool;
import com.badlogic.gdx.graphics.g2d.ParticleEmitter;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureAtlas.AtlasRegion;
import com.badlogic.gdx.graphics.g2d.TextureAtlas.TextureAtlasData;
import com.badlogic.gdx.graphics.g2d.TextureAtlas.TextureAtlasData.Page;
import com.badlogic.gdx.maps.tiled.TiledMap;
import com.badlogic.gdx.utils.ObjectMap;
import com.badlogic.gdx.utils.ObjectMap.Keys;
import com.esotericsoftware.spine.SkeletonData;
import com.esotericsoftware.spine.SkeletonJson;
import com.eltavex.smallant.extension.TextureEx;
import com.eltavex.smallant.extension.TextureLoaderEx;
import com.eltavex.smallant.extension.TextureLoaderEx.TextureParameterEx;
import com.eltavex.smallant.model.load.LoadType;
import com.eltavex.smallant.model.load.ToGame;
import com.eltavex.smallant.model.load.ToGrow;
import com.eltavex.smallant.model.load.ToMap;
import com.eltavex.smallant.model.load.ToReward;
import com.eltavex.smallant.model.load.ToRole;
import com.eltavex.smallant.model.load.ToStart;
import com.eltavex.smallant.utils.SkelLoader.TextureAtlasEx;

public class Asset {
    /**
     * Static initializers run in textual order, so this instance is created before the static
     * block below; the constructor touches only instance maps, so manager still being null does
     * not matter.
     */
    private static final Asset INSTANCE = new Asset();
    /**
     * Static, so every scene shares one manager, whose assets are keyed by file path plus asset
     * type.
     */
    private static final AssetManager manager;
    /**
     * These five maps hold resources made outside the manager. They are keyed by file path, or by
     * a pixmap hash string for textures, and clearTmpRes disposes all of them except skeleton data
     * and then empties them.
     */
    private final ObjectMap<String, TextureEx> textureMap;
    private final ObjectMap<String, BitmapFont> fontMap;
    private final ObjectMap<String, ParticleEffectPool> particleMap;
    private final ObjectMap<String, SkeletonData> skeletonDataMap;
    private final ObjectMap<String, TextureAtlas> atlasMap;
    private static TextureParameterEx textureParameter;//纹理加载参数
    private static BitmapFontParameter fontParameter;//font加载参数,minFilter,magFilter均为Linear
    /**
     * Changed only through setLoadType; loadRes takes its own argument and does not store it here.
     */
    private LoadType loadType;//当前加载状态

    private Asset() {
        textureMap = new ObjectMap<String, TextureEx>();
        particleMap = new ObjectMap<String, ParticleEffectPool>();
        fontMap = new ObjectMap<String, BitmapFont>();
        skeletonDataMap = new ObjectMap<String, SkeletonData>();
        atlasMap = new ObjectMap<String, TextureAtlas>();
    }

    /**
     * 获取本类中唯一的INSTANCE对象
     */
    public static Asset getInst() {
        return INSTANCE;
    }

    static {
        // The custom loaders let the manager build TextureEx, TextureAtlasEx and SkeletonData from
        // internal files; without them, load calls for those types would have no loader to use.
        manager = new AssetManager();

        //设置加载器,加载图片
        manager.setLoader(TextureEx.class, new TextureLoaderEx(new InternalFileHandleResolver()));

        //设置加载器,加载atlas文件
        manager.setLoader(TextureAtlasEx.class, new TextureAtlasLoaderEx(new InternalFileHandleResolver()));
        // Shared by every texture queued in loadRes.
        textureParameter = new TextureParameterEx();

        //设置加载器,加载SkeletonData(骨骼动画)文件
        manager.setLoader(SkeletonData.class, new SkelLoader(new InternalFileHandleResolver()));

        //BitmapFont加载参数
        fontParameter = new BitmapFontParameter();
        fontParameter.minFilter = Texture.TextureFilter.Linear;
        fontParameter.magFilter = Texture.TextureFilter.Linear;
    }


    /**dispose所有资源*/
    public void disposeAll() {
        // Cached resources are disposed first, then the manager together with every asset it
        // loaded; because manager is static, this ends it for all callers.
        clearTmpRes();

        manager.dispose();
    }

    //使用LoadType载入资源
    public void loadRes(LoadType loadType) {
        //清除其他资源
        clearTmpRes();
        // clear unloads every manager asset and drops pending loads, so each scene starts from an
        // empty queue and only its own files stay in memory.
        manager.clear();

        // Only the branch that matches the LoadType subclass queues files; any other type queues
        // just the two shared files at the end.
        if (loadType instanceof ToStart || loadType instanceof ToMap) {
            manager.load("screen/bg.jpg", TextureEx.class, textureParameter);

          // Queues screen/map1.png through screen/map10.png.
          for (int i=1;i<=10;i++){//加载map各个screen
               manager.load("screen/map" + i + ".png",TextureEx.class,textureParameter);
            }

            manager.load("voice/gameTitleShake.mp3", Sound.class);
            manager.load("voice/magic.mp3", Sound.class);
            manager.load("voice/trunScreen.mp3", Sound.class);
            manager.load("voice/reduceLife.mp3", Sound.class);
        } else if (loadType instanceof ToRole) {

            // Five effect frame sets of 16, 4, 14, 21 and 14 images, 69 textures in all, each
            // numbered from 0.
            int i;
            for (i = 0; i < 16; i++) {
                manager.load("aniRes/Efct-Hcc/effec" + i + ".png", TextureEx.class, textureParameter);
            }
            for (i = 0; i < 4; i++) {
                manager.load("aniRes/Efct-jtt/" + i + ".png", TextureEx.class, textureParameter);
            }
            for (i = 0; i < 14; i++) {
                manager.load("aniRes/Efct-mtt/" + i + ".png", TextureEx.class, textureParameter);
            }
            for (i = 0; i < 21; i++) {
                manager.load("aniRes/Efct-sll/" + i + ".png", TextureEx.class, textureParameter);
            }
            for (i = 0; i < 14; i++) {
                manager.load("aniRes/Efct-tdd/" + i + ".png", TextureEx.class, textureParameter);
            }

            // Each .atlas path is queued as SkeletonData, so SkelLoader builds the skeleton from
            // it, and getSkeletonData later finds it through manager.isLoaded.
            manager.load("spine/ant0.atlas", SkeletonData.class);
            manager.load("spine/ant1.atlas", SkeletonData.class);
            manager.load("spine/ant2.atlas", SkeletonData.class);
            manager.load("spine/ant3.atlas", SkeletonData.class);
            manager.load("spine/ant4.atlas", SkeletonData.class);


            manager.load("voice/ant0Bs.mp3", Sound.class);
            manager.load("voice/ant1Bs.mp3", Sound.class);
            manager.load("voice/ant2Bs.mp3", Sound.class);
            manager.load("voice/ant3Bs.mp3", Sound.class);
            manager.load("voice/ant4Bs.mp3", Sound.class);

            manager.load("voice/openDoor.mp3", Sound.class);//开门
        } else if (loadType instanceof ToGame || loadType instanceof ToGrow || loadType instanceof ToReward) {

            manager.load("voice/lzz-say2.mp3", Sound.class);
            manager.load("voice/lzz-say3.mp3", Sound.class);
            manager.load("voice/lzz-txlp.mp3", Sound.class);

            manager.load("voice/fxx-say0.mp3", Sound.class);
            manager.load("voice/fxx-say1.mp3", Sound.class);
            manager.load("voice/fxx-skill.mp3", Sound.class);

            manager.load("voice/skill-hcc.mp3", Sound.class);
            manager.load("voice/skill-jtt.mp3", Sound.class);
            manager.load("voice/skill-mtt.mp3", Sound.class);
            manager.load("voice/skill-sll.mp3", Sound.class);
            manager.load("voice/skill-tdd.mp3", Sound.class);

            manager.load("voice/wa.mp3", Sound.class);
            manager.load("voice/zhenbang.mp3", Sound.class);
            manager.load("voice/zstbl.mp3", Sound.class);

            manager.load("voice/sound_diomond.mp3", Sound.class);
            manager.load("voice/sound_star3.mp3", Sound.class);
            manager.load("voice/sound_ui_map_click.mp3", Sound.class);
            manager.load("voice/sound_win.mp3", Sound.class);

            manager.load("voice/stoneCrush.mp3", Sound.class);
            manager.load("voice/bangbangde.mp3", Sound.class);
            manager.load("voice/bomb.mp3", Sound.class);
            manager.load("voice/bonusTime.mp3", Sound.class);
            manager.load("voice/propLine.mp3", Sound.class);
            manager.load("voice/propSameColor.mp3", Sound.class);
            manager.load("voice/normalCrush.mp3", Sound.class);
            manager.load("voice/propBomb.mp3", Sound.class);
            manager.load("voice/line.mp3", Sound.class);
            manager.load("voice/sameColor.mp3", Sound.class);
            manager.load("voice/metalBreak.mp3", Sound.class);
            manager.load("voice/bossComing.mp3", Sound.class);

            manager.load("voice/stoneBreak.mp3", Sound.class);
            manager.load("voice/jellyCrush.mp3", Sound.class);

            manager.load("voice/liaobuqi.mp3", Sound.class);
            manager.load("voice/error.mp3", Sound.class);
            manager.load("voice/failed.mp3", Sound.class);
            manager.load("voice/fillStar.mp3", Sound.class);

            manager.load("voice/hccSkillBg.mp3", Sound.class);
            manager.load("voice/stepTips.mp3", Sound.class);
            manager.load("voice/sllSkillBg.mp3", Sound.class);
            manager.load("voice/jttSkillBg.mp3", Sound.class);
            manager.load("voice/lightningSound.mp3", Sound.class);
            manager.load("voice/newProp.mp3", Sound.class);
            manager.load("voice/resetItem.mp3", Sound.class);
            manager.load("voice/select.mp3", Sound.class);
            manager.load("voice/tips.mp3", Sound.class);
            manager.load("voice/useStep.mp3", Sound.class);
            manager.load("voice/autoTip.mp3", Sound.class);
        }

        // Queued for every LoadType, after the branch.
        manager.load("voice/click.mp3", Sound.class);

        // Queued as TextureAtlasEx, so getAtlas on this path is served by the manager rather than
        // built again.
        manager.load("screen/screenItems.txt", TextureAtlasEx.class);
    }

    /**使用AssetManager update资源,返回是否加载完毕*/
    public boolean updateRes() {
        // Loading is asynchronous: each call advances the queued work and returns true only once
        // everything queued has loaded, so call it repeatedly, for example once per frame, before
        // relying on loaded assets.
        return manager.update();
    }

    public float getProgress() {
        // A fraction from 0 to 1 of the queued assets that have finished.
        return manager.getProgress();
    }

    /**返回Texture资源,不存在则加载*/
    public TextureEx getTexture(String filePath) {
        TextureEx texture;
        // Lookup order is manager, then cache, then a fresh load, so a path queued by loadRes is
        // never loaded a second time here.
        if (manager.isLoaded(filePath, TextureEx.class)) {
            texture = manager.get(filePath, TextureEx.class);
        } else if (textureMap.containsKey(filePath)) {
            texture = textureMap.get(filePath);
        } else {
            // Found in neither place, so the texture is loaded now on the calling thread, decoded
            // by DecipherRes when isEncrypt is set, and cached, so later calls with the same path
            // return this object until clearTmpRes disposes it.
            if (DecipherRes.isEncrypt)
                texture = DecipherRes.getTexture(Gdx.files.internal(filePath));
            else texture = new TextureEx(filePath);
            textureMap.put(filePath, texture);
        }
        return texture;
    }

    public TextureEx getTexture(Pixmap pix) {
        TextureEx texture;
        // Keyed by the pixmap's hashCode as a string, so asking twice with the same pixmap returns
        // the cached texture instead of building another.
        if (textureMap.containsKey(String.valueOf(pix.hashCode()))) {
            texture = textureMap.get(String.valueOf(pix.hashCode()));
        } else {
            texture = new TextureEx(pix);
            textureMap.put(String.valueOf(pix.hashCode()), texture);
        }
        return texture;
    }

    /**返回TextureAtlas资源,不存在则加载*/
    public TextureAtlas getAtlas(String filePath) {
        TextureAtlas atlas;
        // Only atlases queued as TextureAtlasEx, such as screen/screenItems.txt in loadRes, are
        // found in the manager.
        if (manager.isLoaded(filePath, TextureAtlasEx.class)) {
            atlas = manager.get(filePath, TextureAtlasEx.class);
        } else if (atlasMap.containsKey(filePath)) {
            atlas = atlasMap.get(filePath);
        } else {
            FileHandle packFile = Gdx.files.internal(filePath);
            // Atlas data is parsed unflipped, with image paths resolved against the pack file's
            // folder; each page texture is then built here instead of by the atlas.
            TextureAtlasData data = new TextureAtlasData(packFile, packFile.parent(), false);
            for (Page page : data.getPages()) {
                // The regex matches a single backslash, so a page path such as img\a.png becomes
                // img/a.png before it is opened as an internal file.
                if (DecipherRes.isEncrypt)
                    page.texture = DecipherRes.getTexture(Gdx.files.internal(page.textureFile.path().replaceAll("\\\\", "/")));
                else page.texture = new Texture(Gdx.files.internal(page.textureFile.path().replaceAll("\\\\", "/")));
            }
            // Cached under the pack file path, and disposed along with its page textures by
            // clearTmpRes.
            atlas = new TextureAtlasEx(data);
            atlasMap.put(filePath, atlas);
        }
        return atlas;
    }

    /**返回AtlasRegion资源,不存在则加载*/
    public AtlasRegion getAtlas(String filePath, String regionName) {
        // findRegion returns null when the atlas has no region of that name.
        return getAtlas(filePath).findRegion(regionName);
    }

    /**返回已加载的Sound,未加载则返回null*/
    public Sound getSound(String filePath) {
        // No fallback load: sounds come only from loadRes, so a path not queued for the current
        // LoadType, or still loading, gives null.
        Sound sound = null;
        if (manager.isLoaded(filePath, Sound.class)) {
            sound = manager.get(filePath, Sound.class);
        }
        return sound;
    }

    /**返回BitmapFont资源,不存在则加载*/
    public BitmapFont getBitmapFont(String filePath) {
        BitmapFont font;
        if (manager.isLoaded(filePath, BitmapFont.class)) {
            font = manager.get(filePath, BitmapFont.class);
        } else if (fontMap.containsKey(filePath)) {
            font = fontMap.get(filePath);
        } else if (filePath.equals("default")) {
            font = new BitmapFont();
            // Linear filtering matches the filters in fontParameter for manager-loaded fonts.
            font.getRegion().getTexture().setFilter(TextureFilter.Linear, TextureFilter.Linear);
            fontMap.put(filePath, font);
        } else {
            // The false argument keeps glyphs unflipped.
            font = new BitmapFont(Gdx.files.internal(filePath), false);
            font.getRegion().getTexture().setFilter(TextureFilter.Linear, TextureFilter.Linear);
            fontMap.put(filePath, font);
        }
        return font;
    }

    /**返回TiledMap资源,一定已经被加载*/
    public TiledMap getTiledMap(String filePath) {
        // No cache or fallback; the manager must already hold this path as a TiledMap.
        return manager.get(filePath, TiledMap.class);
    }

    /**返回SkeletonData资源,不存在则加载*/
    public SkeletonData getSkeletonData(String filePath) {
        SkeletonData skeletonData;
        if (manager.isLoaded(filePath, SkeletonData.class)) {
            skeletonData = manager.get(filePath, SkeletonData.class);
        } else if (skeletonDataMap.containsKey(filePath)) {
            skeletonData = skeletonDataMap.get(filePath);
        } else {
            // Builds the atlas the same way getAtlas does, but stores it in atlasMap under this
            // .atlas path, so a later getAtlas on that path reuses it and clearTmpRes disposes it.
            FileHandle packFile = Gdx.files.internal(filePath);
            TextureAtlasData data = new TextureAtlasData(packFile, packFile.parent(), false);
            for (Page page : data.getPages()) {
                if (DecipherRes.isEncrypt)
                    page.texture = DecipherRes.getTexture(Gdx.files.internal(page.textureFile.path().replaceAll("\\\\", "/")));
                else page.texture = new Texture(Gdx.files.internal(page.textureFile.path().replaceAll("\\\\", "/")));
            }
            TextureAtlas atlas = new TextureAtlas(data);
            atlasMap.put(filePath, atlas);

            SkeletonJson json = new SkeletonJson(atlas);
            // The skeleton JSON sits beside the atlas, so spine/ant0.atlas reads spine/ant0.json.
            skeletonData = json.readSkeletonData(Gdx.files.internal(filePath.replace(".atlas", ".json")));
            skeletonDataMap.put(filePath, skeletonData);
        }
        return skeletonData;
    }

    /**返回池中的ParticleEffect,使用后需要free该ParticleEffect
     * @param effectFile ParticleEffect文件
     * @param imagesDir  粒子图片所在目录
     * @param initNum    初始池的大小
     * @param maxNum     池中最大的数量
     */
    public ParticleEffect getParticle(String effectFile, String imagesDir, int initNum, int maxNum) {
        ParticleEffect effect;
        // One pool per effect file; initNum and maxNum take effect only on the first call for that
        // file and are ignored afterward.
        if (particleMap.containsKey(effectFile)) {
            effect = particleMap.get(effectFile).obtain();
        } else {
            effect = new ParticleEffect();
            // The template loads its images from imagesDir and stays inside the pool, while the
            // caller receives an effect obtained from the pool.
            effect.load(Gdx.files.internal(effectFile), Gdx.files.internal(imagesDir));

            ParticleEffectPool pool = new ParticleEffectPool(effect, initNum, maxNum);
            particleMap.put(effectFile, pool);
            effect = particleMap.get(effectFile).obtain();
        }
        return effect;
    }

    /**获取字符32大小的字体*/
    public BitmapFont getAllFont(String txt) {
        return TtfUtil.getInstance().getFont(txt, 32);
    }

    /**根据字符及字体大小显示相应字体*/
    public BitmapFont getAllFont(String txt, int size) {
        return TtfUtil.getInstance().getFont(txt, size);
    }

    /**根据字符及字体大小显示具有边框效果，白色字*/
    public BitmapFont getAllFontWithB(String txt, int size) {
        return TtfUtil.getInstance().getFontBold(txt, size, Color.WHITE);
    }

    /**根据字符及字体大小显示具有边框效果,字体颜色和边框颜色可以选择*/
    public BitmapFont getAllFontWithB(String txt, int size, Color color, Color borderColor) {
        return TtfUtil.getInstance().getFont(txt, size, color, borderColor);
    }

    /**清除Texture,Font,Particle,Atlas,SkeletonData中存储的所有资源*/
    public void clearTmpRes() {
        Keys<String> keys = textureMap.keys();
        for (String key : keys) {
            // Every cached texture is disposed before the map is cleared, so a TextureEx returned
            // earlier by getTexture is no longer usable.
            textureMap.get(key).dispose();
        }
        textureMap.clear();

        keys = fontMap.keys();
        for (String key : keys) {
            fontMap.get(key).dispose();
        }
        fontMap.clear();

        keys = particleMap.keys();
        for (String key : keys) {
            ParticleEffectPool tempPool = particleMap.get(key);
            // A pooled copy does not own its textures, so they are disposed through its sprites,
            // which it shares with the pool's template that loaded them.
            for (ParticleEmitter emitter : tempPool.obtain().getEmitters()) {
                for (Sprite sprite : emitter.getSprites()) {
                    sprite.getTexture().dispose();
                }
            }
            // Clearing drops the pool's free effects once their textures are gone.
            tempPool.clear();
        }
        particleMap.clear();

        keys = atlasMap.keys();
        for (String key : keys) {
            // Disposing an atlas frees the page textures that getAtlas or getSkeletonData built
            // for it.
            atlasMap.get(key).dispose();
        }
        atlasMap.clear();

        skeletonDataMap.clear();//没有dispose
    }


    /**获取当前状态*/
    public LoadType getLoadType() {
        return loadType;
    }

    /**设置当前装载类型*/
    public void setLoadType(LoadType loadType) {
        this.loadType = loadType;
    }

    /**
     * Exposes the shared static manager, so assets can be queued outside loadRes, though the next
     * loadRes will clear them.
     */
    public AssetManager getManager() {
        return manager;
    }
}
