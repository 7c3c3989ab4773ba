/*
 * Takes pretest probability, prevalence, sensitivity and specificity as percentages. From them it
 * derives positive and negative predictive values, both likelihood ratios and a post-test
 * probability. onCreateView binds four input fields and five result views and attaches one shared
 * TextWatcher, so any edit reruns updateResults. updateResults either fills all five views from
 * format templates, or resets all five to their plain label strings when a field is empty or
 * cannot be parsed. No result is kept between calls; each one is rebuilt from the field text.
 */
package com.dravonex.medcalcs.fragment.formula;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.dravonex.medcalcs.R;

import unnamed.AdUtil;

/**
 * 诊断试验的阳性和阴性预测值、阳性和阴性似然比
 */
public class CALCU_012 extends CalcuBaseFragment {

	private EditText pretestProbabilityEdit;
	private EditText prevalenceEdit;
	private EditText sensitivityEdit;
	private EditText specificityEdit;
	private TextView afterTestProbabilityView;
	private TextView positivePredictiveValueView;
	private TextView negativePredictiveValueView;
	private TextView positiveLikelihoodRatioView;
	private TextView negativeLikelihoodRatioView;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.calcu_012, container, false);
		pretestProbabilityEdit = (EditText) v.findViewById(R.id.calcu_012_et_pretest_probability);
		prevalenceEdit = (EditText) v.findViewById(R.id.calcu_012_et_prevalence);
		sensitivityEdit = (EditText) v.findViewById(R.id.calcu_012_et_sensitivity);
		specificityEdit = (EditText) v.findViewById(R.id.calcu_012_et_specificity);
		afterTestProbabilityView = (TextView) v.findViewById(R.id.calcu_012_tv_after_test_probability_result);
		positivePredictiveValueView = (TextView) v.findViewById(R.id.calcu_012_tv_positive_predictive_value_result);
		negativePredictiveValueView = (TextView) v.findViewById(R.id.calcu_012_tv_negative_predictive_value_result);
		positiveLikelihoodRatioView = (TextView) v.findViewById(R.id.calcu_012_tv_positiv_likelihood_ratio_result);
		negativeLikelihoodRatioView = (TextView) v.findViewById(R.id.calcu_012_tv_negative_likelihood_ratio_result);
		
		pretestProbabilityEdit.addTextChangedListener(textWatcher);
		prevalenceEdit.addTextChangedListener(textWatcher);
		sensitivityEdit.addTextChangedListener(textWatcher);
		specificityEdit.addTextChangedListener(textWatcher);
		
		return v;
	}
	
	
	@Override
	protected final void updateResults() {
		// All four fields must be non-empty; otherwise the else branch restores all five plain
		// labels.
		if (!TextUtils.isEmpty(pretestProbabilityEdit.getText()) 
				&& !TextUtils.isEmpty(prevalenceEdit.getText())
				&& !TextUtils.isEmpty(sensitivityEdit.getText()) 
				&& !TextUtils.isEmpty(specificityEdit.getText())) {
			float pretestProbability, prevalence, sensitivity, specificity;
			try {
				pretestProbability = Float.parseFloat(pretestProbabilityEdit.getText().toString());
				prevalence = Float.parseFloat(prevalenceEdit.getText().toString());
				sensitivity = Float.parseFloat(sensitivityEdit.getText().toString());
				specificity = Float.parseFloat(specificityEdit.getText().toString());
			} catch (NumberFormatException e) {
				// incomplete input such as "." or "-" shows the plain labels, as an empty field does
				afterTestProbabilityView.setText(R.string.calcu_012_after_test_probability_text);
				positivePredictiveValueView.setText(R.string.calcu_012_positive_predictive_value_text);
				negativePredictiveValueView.setText(R.string.calcu_012_negative_predictive_value_text);
				positiveLikelihoodRatioView.setText(R.string.calcu_012_positiv_likelihood_ratio_text);
				negativeLikelihoodRatioView.setText(R.string.calcu_012_negative_likelihood_ratio_text);
				return;
			}
			
			// Each input is a percent, so dividing by 100 gives a fraction: 90 becomes 0.9. No
			// range check is made, so any value that parses goes straight into the formulas.
			prevalence /= 100f;
			sensitivity /= 100f;
			specificity /= 100f;
			pretestProbability /= 100f;
			
            // With prevalence 10, sensitivity 90 and specificity 80: 0.09 / (0.09 + 0.2 × 0.9) =
            // 0.09 / 0.27 ≈ 0.333, which the next line scales to 33.3.
            float positivePredictiveValue = (sensitivity * prevalence) / (sensitivity * prevalence + (1 - specificity) * (1 - prevalence));
            positivePredictiveValue = AdUtil.roundToDecimals(positivePredictiveValue * 100f, 1);
            
            // With the same inputs: 0.72 / (0.01 + 0.72) ≈ 0.986, which becomes 98.6.
            float negativePredictiveValue = ((1 - prevalence) * specificity) / (prevalence * (1 - sensitivity) + (1 - prevalence) * specificity);
            negativePredictiveValue = AdUtil.roundToDecimals(negativePredictiveValue * 100f, 1);
            
            // With the same inputs: 0.9 / 0.2 = 4.5. With specificity 100 the divisor is 0, and
            // float division gives Infinity or NaN instead of throwing.
            float positiveLikelihoodRatio = sensitivity / (1 - specificity);
            // The rounded ratio is the one reused for the post-test odds below, so the post-test
            // probability is built on the one-decimal value.
            positiveLikelihoodRatio = AdUtil.roundToDecimals(positiveLikelihoodRatio, 1);
            
            // Converts probability to odds: 10 becomes 0.1 / 0.9 ≈ 0.111. A pretest of 100 divides
            // by zero and gives Infinity rather than an exception.
            float pretestOdds = pretestProbability / (1 - pretestProbability);

            // With the same inputs: 0.111 × 4.5 ≈ 0.444.
            float postTestOdds = pretestOdds * positiveLikelihoodRatio;

            // Converts odds back to probability: 0.444 / 1.444 ≈ 0.308, which is shown as 30.8.
            float finalPostTestProb = postTestOdds / (postTestOdds + 1);
            finalPostTestProb = AdUtil.roundToDecimals(finalPostTestProb * 100f, 1);

            // With the same inputs: 0.1 / 0.8 = 0.125, which is passed to roundToDecimals with one
            // place.
            float negativeLikelihoodRatio = (1 - sensitivity) / specificity;
            negativeLikelihoodRatio = AdUtil.roundToDecimals (negativeLikelihoodRatio, 1);
            
			// The second format argument fills each template's unit slot. The three percentages
			// get "%", and the two ratios further down get an empty string.
			String formatString = getResources().getString(R.string.calcu_012_after_test_probability_result);
			String formattedString = String.format(formatString, finalPostTestProb, "%");
			afterTestProbabilityView.setText(formattedString);
			
			formatString = getResources().getString(R.string.calcu_012_positive_predictive_value_result);
			formattedString = String.format(formatString, positivePredictiveValue,"%");
			positivePredictiveValueView.setText(formattedString);
			
			formatString = getResources().getString(R.string.calcu_012_negative_predictive_value_result);
			formattedString = String.format(formatString, negativePredictiveValue,"%");
			negativePredictiveValueView.setText(formattedString);
			
			formatString = getResources().getString(R.string.calcu_012_positiv_likelihood_ratio_result);
			formattedString = String.format(formatString, positiveLikelihoodRatio,"");
			positiveLikelihoodRatioView.setText(formattedString);
			
			formatString = getResources().getString(R.string.calcu_012_negative_likelihood_ratio_result);
			formattedString = String.format(formatString, negativeLikelihoodRatio,"");
			negativeLikelihoodRatioView.setText(formattedString);
			
		} else {
			// Each view gets its plain label, the same string resources that the parse-failure
			// branch sets by id.
			String strInfo = getResources().getString(R.string.calcu_012_after_test_probability_text);
			afterTestProbabilityView.setText(strInfo);
			
			strInfo = getResources().getString(R.string.calcu_012_positive_predictive_value_text);
			positivePredictiveValueView.setText(strInfo);
			
			strInfo = getResources().getString(R.string.calcu_012_negative_predictive_value_text);
			negativePredictiveValueView.setText(strInfo);
			
			strInfo = getResources().getString(R.string.calcu_012_positiv_likelihood_ratio_text);
			positiveLikelihoodRatioView.setText(strInfo);
			
			strInfo = getResources().getString(R.string.calcu_012_negative_likelihood_ratio_text);
			negativeLikelihoodRatioView.setText(strInfo);
		}
	    
	}

	private TextWatcher textWatcher = new TextWatcher() {
		
		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
		}
		
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
			
		}
		
		@Override
		public void afterTextChanged(Editable s) {
			// An edit to any of the four fields recomputes all five outputs.
			updateResults();
		}
	};

}
