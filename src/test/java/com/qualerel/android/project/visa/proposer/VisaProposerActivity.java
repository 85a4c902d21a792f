package com.qualerel.android.project.visa.proposer;

import android.app.Activity;

/**
 * The visa project's traveler list, which pick_business_common_travelers opens by name and the
 * app does not hold: here only so that the bridge finds a page for one project.
 */
public class VisaProposerActivity extends Activity {
}
