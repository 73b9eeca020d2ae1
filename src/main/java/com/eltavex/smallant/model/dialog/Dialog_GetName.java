/*
 * Collects a character name in a row with three controls: a random-name button, a text box that
 * opens the platform text input, and a confirm button. Confirming rejects a blank name or one with
 * any whitespace. It then shows an Android progress dialog and asks HttpUtil.nameCheck on a
 * background thread. Only the answer "use" stores and saves the name and then closes the dialog on
 * the render thread.
 */
package com.eltavex.smallant.model.dialog;

import android.app.ProgressDialog;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.eltavex.smallant.data.Data;
import com.eltavex.smallant.extension.ButtonExC;
import com.eltavex.smallant.extension.DialogEx;
import com.eltavex.smallant.extension.HttpUtil;
import com.eltavex.smallant.extension.ImageEx;
import com.eltavex.smallant.extension.LabelEx;
import com.eltavex.smallant.extension.TextButtonEx;
import com.eltavex.smallant.utils.Asset;
import com.eltavex.smallant.utils.GdxUtil;
import com.eltavex.smallant.utils.SPUtil;
import com.eltavex.smallant.utils.ToastUtil;

import java.util.regex.Pattern;

public class Dialog_GetName extends DialogEx {

	ButtonExC randomBtn;
	/**
	 * Holds the name being edited. The text box, the random button and the confirm check all read
	 * or write this one label.
	 */
	final LabelEx label;
	TextButtonEx okBtn;

	ClickListener input = new ClickListener() {
		@Override
		public void clicked(InputEvent event, float x, float y) {
			super.clicked(event, x, y);
			Actor actor = event.getListenerActor();
			if (actor == okBtn) {
				final String inputName = label.getText().toString();
				// A blank or whitespace-only name is refused here. The next check also refuses
				// names with whitespace anywhere inside them.
				if (inputName.trim().length() == 0) {
					ToastUtil.show("请输入角色名称");
				} else if (Pattern.compile("\\s").matcher(inputName).find()) {
					ToastUtil.show("角色名称不能包含空格字符，请重新输入");
				} else {
					// The progress dialog is an Android view, so it is created through
					// GdxUtil.handlerPost. The network call then runs on a new thread so it
					// doesn't block that thread.
					GdxUtil.handlerPost(new Runnable() {
						@Override
						public void run() {
							final ProgressDialog progressDialog = ProgressDialog
									.show(GdxUtil.getActivity(), "昵称检查",
											"正在检查……");
							new Thread() {
								@Override
								public void run() {
									String resultStr = HttpUtil
											.nameCheck(GdxUtil.getActivity(),
													inputName);
									progressDialog.dismiss();
									// The server result is one of three known strings. Anything
									// else, including a failed request, is reported as a network
									// error.
									if ("repeat".equals(resultStr)) {
										ToastUtil.show("该名字已经有人使用了，请换其他名字吧！");
									} else if ("use".equals(resultStr)) {
										ToastUtil.show("恭喜名字可以使用");
										// The assignment sets Data.name and supplies the same
										// value to SPUtil.commit in one expression.
										SPUtil.commit("name",
												Data.name = inputName);
										// This code runs on the worker thread. hide changes
										// scene2d actors, so it is posted to the libGDX render
										// thread.
										Gdx.app.postRunnable(new Runnable() {
											@Override
											public void run() {
												hide();
											}
										});
									} else if ("sensitive".equals(resultStr)) {
										ToastUtil.show("该名字中有敏感词汇或特殊符号，请换其他名字吧！");
									} else {
										ToastUtil.show("获取数据失败，请检查网络设置！");
									}
								}
							}.start();
						}
					});
				}
			} else if (actor == randomBtn) {
				// MathUtils.random(9999999) gives 0 to 9999999 inclusive. That makes at most two
				// prefix characters plus seven digits, which fits the nine-character limit the
				// text input enforces.
				label.setText("蚂蚁" + MathUtils.random(9999999));
			}
		}
	};

	public Dialog_GetName() {
		super(Asset.getInst().getTexture("screen/nameBg.png"));
		addExitBtn(null);

		Table table = new Table();
		table.setBounds(27f, 43f, 449f, 63f);
		addActor(table);

		randomBtn = new ButtonExC("btn/randomBtn.png");
		randomBtn.addListener(input);
		table.add(randomBtn).padRight(10f);

		Group group = new Group();
		ImageEx labelBg = new ImageEx("screen/txtFrame.png");
		group.setSize(labelBg.getWidth(), labelBg.getHeight());
		group.addActor(labelBg);
		label = new LabelEx("", LabelEx.FontType.WHITE_22);
		label.setBounds(10f, 10f, labelBg.getWidth() - 20f,
				labelBg.getHeight() - 20f);
		group.addActor(label);
		ImageEx light = new ImageEx("screen/txtFrameLight.png");
		group.addActor(light);
		table.add(group).padRight(10f);
		// Tapping anywhere on the framed text box opens the system text input, pre-filled with the
		// current name.
		group.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				super.clicked(event, x, y);
				Gdx.input.getTextInput(new Input.TextInputListener() {
					@Override
					public void input(String text) {
						// Longer input is cut to its first nine characters and a toast says so.
						// Cancelling leaves the label unchanged.
						if (text.length() > 9) {
							text = text.substring(0, 9);
							ToastUtil.show("最大支持9个字符");
						}
						label.setText(text);
					}

					@Override
					public void canceled() {
					}
				}, "输入名字", label.getText().toString(), "点击这里输入...");

			}
		});

		okBtn = TextButtonEx.getInst("确定", "btn/gBtn.png", TextButtonEx.FontType_TB.WHITE_22);
		okBtn.addListener(input);
		table.add(okBtn);

		getButtonTable().padBottom(20f);
	}

}
