/*
 * Overrides only addQuizRows, adding one verb quiz row per entry of VERB_TYPES. The phrase row
 * moves to index 3, and only the first topic stays below the position-5 lock.
 */
package com.dalvivel.learnlanguagesluvlinguapro;

import android.content.Intent;

import app.util.AppUtils;

import com.jalriria.learnjapaneselanguagepro.R;

/**
 * The grammar menu of English builds: the verb quizzes in place of the Japanese grammar quiz.
 */
public class XMenuGrammarEN extends XMenuGrammar {

	public static final String[] VERB_TYPES = { "simp_pres", "simp_past", "pres_cont" };

	@Override
	public void addQuizRows() {
		for (int i = 0; i < VERB_TYPES.length; i++) {
			Intent verbs = new Intent(this, XQuizGrammarVerbs.class);
			verbs.putExtra(getString(R.string.intent_key_set_no), 0);
			verbs.putExtra("GRAMMAR_TYPE", VERB_TYPES[i]);
			// Entry i uses key sp_keyvq(i+1) and title verbsg(i+1)_en; entry 0 uses sp_keyvq1 and
			// verbsg1_en.
			String key = getString(getResources().getIdentifier("sp_keyvq" + (i + 1), "string", getPackageName()));
			String title = getString(getResources().getIdentifier("verbsg" + (i + 1) + "_en", "string", getPackageName()));
			addRow(title, AppUtils.getChecks(1, prefs.getString(key, "0")).get(0), verbs);
		}
	}
}
