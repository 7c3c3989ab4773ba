/*
 * Lists the formulas of one class, chosen by the CLASSIFY_ID extra. The header title comes from
 * the CLASSIFY_NAME_CN extra. Item clicks and the back button go to listener objects, which reach
 * the list through the static getFormulas.
 */
package com.dravonex.medcalcs.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.dravonex.medcalcs.BaseActivity;
import com.dravonex.medcalcs.R;

import java.util.ArrayList;
import java.util.List;

import unnamed.ClassifyCloseListener;
import unnamed.FormulaItemClickListener;
import unnamed.FormulaListAdapter;
import unnamed.ValuesHolder;

public class ClassifyFormulaActivity extends BaseActivity {

	private ValuesHolder dataHelper;
	private ListView listView;
	private List formulas;
	private FormulaListAdapter adapter;
	private ImageView backButton;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		Integer classId;
		
		super.onCreate(savedInstanceState);
		setContentView(R.layout.classify_formula);
		
		dataHelper = new ValuesHolder(this);
		
		Intent intent = getIntent();
		// A missing extra reads as 0, which is treated as "no class".
		classId = intent.getIntExtra("CLASSIFY_ID", 0);
		
		// For id 0 the database is not queried. The screen gets an empty list rather than a null
		// one, so the adapter always has a list.
		if(classId.intValue() == 0){
			formulas = new ArrayList();
		}else{
			formulas = dataHelper.store.queryByClassId(classId);
		}
		
		listView = (ListView) findViewById(R.id.lv_classify_formula);
		adapter = new FormulaListAdapter(this, formulas);
		listView.setAdapter(adapter);
		
		//返回按钮
		backButton = (ImageView) findViewById(R.id.app_header_iv_left);
		backButton.setImageResource(R.drawable.header_back_sel);
		backButton.setVisibility(View.VISIBLE);
		
		//title
		setHeaderTitle(intent.getStringExtra("CLASSIFY_NAME_CN"));
		
		backButton.setOnClickListener(new ClassifyCloseListener(this));
		listView.setOnItemClickListener(new FormulaItemClickListener(this));
	}

	/**
	 * Returns the same list object the adapter displays, so positions from item clicks index into
	 * it directly.
	 */
	public static List getFormulas(ClassifyFormulaActivity me) {
		return me.formulas;
	}
	
}
