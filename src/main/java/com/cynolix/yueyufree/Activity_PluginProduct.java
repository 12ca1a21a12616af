/*
 * Shows one purchasable add-on described by a JSON string in the "PRODUCT" extra, with buy and
 * demo buttons. onCreate reads the ID, Name, Desc, Price and DemoUrl keys, shows name and
 * description, and enables the buttons by product ID and purchase state. The static
 * requestWithProgress shows a blocking wait dialog and asks the points manager to spend points,
 * handing the dialog and the screen to a PointsSpendHandler for the result.
 */
package com.cynolix.yueyufree;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.cynolix.db.Logger;

import org.json.JSONException;
import org.json.JSONObject;

public class Activity_PluginProduct extends Activity {
	PointsManager billing;
	Context context;
	private String productJson;
	String productId = "";
	private String productName = "";
	private String description = "";
	String price = "";
	String demoUrl = "";
	
	// 显示等待对话框并发出请求
	static void requestWithProgress(Activity_PluginProduct product, String id, String param) {
		// The dialog is indeterminate and cannot be canceled by the user.
		ProgressDialog dialog = ProgressDialog.show(product.context, "", "Please wait...", true, false);
		product.billing.requestPoints(id, param, new PointsSpendHandler(product, dialog));
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pluginproductinfo);
		context = this;
		billing = new PointsManager(context);
		Bundle bundle = getIntent().getExtras();
		// Without extras every product field stays an empty string.
		if (bundle != null) {
			productJson = bundle.getString("PRODUCT");
			try {
				JSONObject product = new JSONObject(productJson);
				productId = product.getString("ID");
				productName = product.getString("Name");
				description = product.getString("Desc");
				price = product.getString("Price");
				demoUrl = product.getString("DemoUrl");
			} catch (JSONException e) {
				e.printStackTrace();
				Logger.log("error="+e.getMessage());
				// All five fields are cleared because keys read before the failing one may already
				// be set, e.g. ID and Name present but Desc missing would otherwise leave a
				// half-filled product.
				productId = "";
				productName = "";
				description = "";
				price = "";
				demoUrl = "";
			}
		}
		ImageButton btnExit = (ImageButton)findViewById(R.id.PluginProductBack);
		ImageButton btnHome = (ImageButton)findViewById(R.id.PluginProductHome);
		AppUtils.bindExitButton(this, btnExit);
		AppUtils.bindTranslateButton(this, btnHome);
		((TextView)findViewById(R.id.PluginProductTitle)).setText(productName);
		((TextView)findViewById(R.id.PluginProductTV)).setText(description);
		Button btnBuy = (Button)findViewById(R.id.PluginProductBtnBuy);
		// 查找按钮
		Button btnDemo = (Button)findViewById(R.id.PluginProductBtnDemo);
		PluginProductClickListener theListener = new PluginProductClickListener(this, btnBuy, btnDemo);
		btnBuy.setOnClickListener(theListener);
		btnDemo.setOnClickListener(theListener);
		// The demo button stays enabled only for two specific product IDs.
		if (!productId.equals("com.movesky.yueyu.realvoice")
			&& !productId.equals("com.movesky.yueyu.type_2")){
			btnDemo.setEnabled(false);
		}
		// Buying is disabled when either the all-products ID or this product's own ID is recorded
		// as purchased.
		if (PurchaseStore.isPurchased(context, "com.movesky.yueyu.all") 
				|| PurchaseStore.isPurchased(context, productId)) {
			btnBuy.setEnabled(false);
		}
	}
	
	
}
