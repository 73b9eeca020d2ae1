/*
 * Builds a shop dialog with four tabs along the top: tab 0 lists single gem packs, and tabs 1 to 3
 * show a fixed gift bundle with one shared buy button. Clicking a TopBtn marks only that tab
 * selected, stores its id in giftIndex and calls show, which clears contentTable and rebuilds it
 * for that tab. Purchases start through GdxUtil.setPay. For a bundle, the shared listener picks
 * the PayType from giftIndex. Each GemItem row instead holds its own PayType.
 */
package com.eltavex.smallant.model.dialog;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Cell;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Array;
import com.eltavex.smallant.data.Const;
import com.eltavex.smallant.extension.DialogEx;
import com.eltavex.smallant.extension.ImageEx;
import com.eltavex.smallant.extension.LabelEx;
import com.eltavex.smallant.extension.ParticleActorEx;
import com.eltavex.smallant.extension.TextButtonEx;
import com.eltavex.smallant.utils.Asset;
import com.eltavex.smallant.utils.GdxUtil;
import com.dravora.PayUtil;

public class Dialog_GemShop extends DialogEx {

	Table btnTable, contentTable;
	/**
	 * Index of the tab currently open. The buy listener reads it, and only a TopBtn click writes
	 * it. It starts at 0 to match the show(0) call in the constructor.
	 */
	int giftIndex = 0;
	TextButtonEx buyBtn;
	/**
	 * Maps the open bundle tab to its payment type. With giftIndex 0 no case matches and nothing
	 * happens, and show also hides the button in that tab.
	 */
	ClickListener input = new ClickListener() {
		@Override
		public void clicked(InputEvent event, float x, float y) {
			super.clicked(event, x, y);
			Actor actor = event.getListenerActor();
			if (actor == buyBtn) {
				switch (giftIndex) {
				case 1:
					GdxUtil.setPay(PayUtil.PayType.GIFTCHEAP1500);
					break;
				case 2:
					GdxUtil.setPay(PayUtil.PayType.GIFTCHANGXIANG2000);
					break;
				case 3:
					GdxUtil.setPay(PayUtil.PayType.GIFTLUXURY3000);
					break;
				}
			}
		}
	};

	public Dialog_GemShop() {
		super(Asset.getInst().getTexture("screen/shopBg.png"));
		addExitBtn("exitBtn2", -10, -80);
		btnTable = new Table();
		btnTable.setBounds(60f, 472f, 406f, 55f);
		addActor(btnTable);
		btnTable.add(new TopBtn(0, "钻石"));
		btnTable.add(new TopBtn(1, "超值"));
		btnTable.add(new TopBtn(2, "畅享"));
		btnTable.add(new TopBtn(3, "豪华"));

		contentTable = new Table();
		contentTable.setBounds(77f, 139f, 367f, 317f);
		addActor(contentTable);

		ParticleActorEx pa = new ParticleActorEx("frame.p");
		pa.setName("pa");
		pa.setPosition(79f, 139f);
		addActor(pa);

		buyBtn = TextButtonEx.getInst("购买", "btn/gBtn.png",
				TextButtonEx.FontType_TB.WHITE_26);
		buyBtn.setSize(128f, 60f);
		buyBtn.setPosition(getWidth() / 2f - buyBtn.getWidth() / 2f, 75f);
		buyBtn.addListener(input);
		addActor(buyBtn);

		((TopBtn) btnTable.getCells().get(0).getActor()).setSelect(true);
		// Opens on the gem-pack tab. The tab at cell 0 is marked selected just above, so the
		// highlight matches what is shown.
		show(0);
	}

	@Override
	public void hide() {
		// Takes the particle actor named "pa" off the dialog before the base class runs its own
		// hide.
		findActor("pa").remove();
		super.hide();
	}

	/**
	 * Fills contentTable for one tab, laid out as a grid of up to four columns: icon, count, icon,
	 * count. The title and price rows span all four columns.
	 */
	public void show(int giftIndex) {
		contentTable.clear();
		String name = "";
		String[] iconStrs = { "propimage1", "propimage2", "propimage3",
				"propimage4", "zs" };
		// Item counts, in the same order as iconStrs. A zero count means that item is left out of
		// the bundle.
		int[] numStrs = new int[5];
		int rmbNum = 0;
		switch (giftIndex) {
		case 0:
			buyBtn.setVisible(false);
			// Ties each gem pack to the PayType at the same ordinal. This relies on the first
			// Const.gemItems.length constants of PayType being the gem packs, in that order.
			for (int i = 0; i < Const.gemItems.length; i++) {
				contentTable.add(new GemItem(Const.gemItems[i],
						PayUtil.PayType.values()[i])).row();
			}
			break;
		case 1:
			name = "超值礼包";
			numStrs[0] = 2;
			numStrs[1] = 2;
			numStrs[2] = 0;
			numStrs[3] = 1;
			numStrs[4] = 200;
			rmbNum = 15;
			break;
		case 2:
			name = "畅享礼包";
			numStrs[0] = 3;
			numStrs[1] = 3;
			numStrs[2] = 1;
			numStrs[3] = 1;
			numStrs[4] = 300;
			rmbNum = 20;
			break;
		case 3:
			name = "豪华礼包";
			numStrs[0] = 5;
			numStrs[1] = 5;
			numStrs[2] = 3;
			numStrs[3] = 3;
			numStrs[4] = 500;
			rmbNum = 30;
			break;
		}

		// Tab 0 hides the button in its own case, so only the bundle tabs turn it back on here.
		if (giftIndex != 0) {
			buyBtn.setVisible(true);
		}

		LabelEx giftName = new LabelEx(name, LabelEx.FontType.WHITE_40);
		contentTable.add(giftName).colspan(4).row();
		int hasNum = 0;
		// hasNum counts only the items shown, so a row break falls after every second shown item.
		// For tab 1 the counts are 2,2,0,1,200: the four shown items come out as two rows of two
		// pairs.
		for (int i = 0; i < 5; i++) {
			if (numStrs[i] != 0) {
				hasNum++;
				ImageEx icon = new ImageEx("screen/" + iconStrs[i] + ".png");
				contentTable.add(icon);
				LabelEx numLab = new LabelEx("x" + numStrs[i],
						LabelEx.FontType.WHITE_22);
				contentTable.add(numLab);
			}
			if (hasNum % 2 == 0) {
				contentTable.row();
			}
		}
		// Closes the last row when an odd number of items was shown, so the price line below
		// starts on a row of its own.
		if (hasNum % 2 != 0) {
			contentTable.row();
		}
		// rmbNum stays 0 for tab 0, so the price line appears only for the bundles.
		if (rmbNum != 0) {
			LabelEx info = new LabelEx("仅需" + rmbNum + "元哦，非常划算",
					LabelEx.FontType.WHITE_22);
			info.setAlign(Align.top);
			contentTable.add(info).colspan(4).row();
		}

		// Makes every cell take an equal share of the table's fixed bounds, instead of packing at
		// its preferred size.
		for (Cell cell : contentTable.getCells()) {
			cell.expand();
		}

	}

	/**
	 * Tab button. Its id must equal its cell index in btnTable, because the click handler compares
	 * the two to decide which tab to highlight.
	 */
	class TopBtn extends Group {
		boolean isSelect = false;

		ImageEx bgImg;
		LabelEx txtLab;
		int id;

		public TopBtn(int id, String txt) {
			this.id = id;
			bgImg = new ImageEx("btn/sBtn.png");
			setSize(bgImg.getWidth(), bgImg.getHeight());
			addActor(bgImg);

			txtLab = new LabelEx(txt, LabelEx.FontType.WHITE_22);
			txtLab.setTouchable(Touchable.disabled);
			txtLab.setBounds(0f, 0f, getWidth(), getHeight());
			txtLab.setAlign(Align.center);
			addActor(txtLab);

			addListener(new ClickListener() {
				@Override
				public void clicked(InputEvent event, float x, float y) {
					super.clicked(event, x, y);
					// Goes through every tab, selecting only the one whose cell index matches this
					// id and clearing all the others.
					Array<Cell> cells = btnTable.getCells();
					for (int i = 0; i < cells.size; i++) {
						TopBtn topBtn = (TopBtn) cells.get(i).getActor();
						if (i == id) {
							topBtn.setSelect(true);
						} else {
							topBtn.setSelect(false);
						}
					}
					// The field is set before show runs, so a later buy click reads the tab that
					// was just opened.
					Dialog_GemShop.this.giftIndex = TopBtn.this.id;
					show(giftIndex);
				}
			});
		}

		/**
		 * The selected and normal textures can differ in size. The group and label are resized to
		 * the new texture, and the table is invalidated so its layout is worked out again.
		 */
		public void setSelect(boolean isSelect) {
			this.isSelect = isSelect;
			Texture texture;
			if (isSelect) {
				texture = Asset.getInst().getTexture("btn/bBtn.png");
			} else {
				texture = Asset.getInst().getTexture("btn/sBtn.png");
			}
			bgImg.setDraw(texture);
			bgImg.setSize(texture.getWidth(), texture.getHeight());
			setSize(bgImg.getWidth(), bgImg.getHeight());
			txtLab.setBounds(0f, 0f, getWidth(), getHeight());
			btnTable.invalidate();
		}

	}

	/**
	 * One gem-pack row: gem icon, count, currency icon, the price taken from PayUtil.getPrice, and
	 * a buy button of its own.
	 */
	private class GemItem extends Table {
		public GemItem(int gemCount, final PayUtil.PayType payType) {
			Image propImage = new Image(Asset.getInst().getTexture(
					"screen/zs.png"));
			add(propImage).minWidth(40f);
			// This font is built only from the glyphs "X0123456789", which is enough for an "X"
			// followed by an integer count.
			Label infoLabel = new Label("X" + gemCount, new Label.LabelStyle(Asset
					.getInst().getAllFont("X0123456789", 20), Color.WHITE));
			add(infoLabel).minWidth(60f);

			Image zsImage = new Image(Asset.getInst().getTexture(
					"screen/rmb.png"));
			add(zsImage).minWidth(40f);

			LabelEx label = new LabelEx(PayUtil.getPrice(payType) + "",
					LabelEx.FontType.WHITE_22);
			add(label).minWidth(40f);

			TextButtonEx buyBtn = TextButtonEx.getInst("购买", "btn/gBtnS.png",
					TextButtonEx.FontType_TB.WHITE_26);
			buyBtn.addListener(new ClickListener() {
				@Override
				public void clicked(InputEvent event, float x, float y) {
					super.clicked(event, x, y);
					// Starts payment with the PayType captured for this row, without going through
					// giftIndex.
					GdxUtil.setPay(payType);
				}
			});
			add(buyBtn).minWidth(40f);
			for (Cell cell : getCells()) {
				cell.expand();
			}
		}
	}

}
