/*
 * Shows the device's PDFs on two pager pages, one for picking a single file and one for several,
 * with tabs built from the pager's titles. Picks are held outside this activity. The several-files
 * page reports its count back through totalfile, which writes it into selectedcount. The next
 * control only starts PDFActivityCompress, and back always returns to the main screen and finishes
 * this one.
 */
package com.fentabex.pdfcompressortool.PDFActivity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.fentabex.pdfcompressortool.PDFListener.NumberSize;
import com.fentabex.pdfcompressortool.PDFTablayout.FragementSinglePdfList;
import com.fentabex.pdfcompressortool.PDFTablayout.FragmentMultiplePdfList;
import com.fentabex.pdfcompressortool.R;

/**
 * Lists the PDFs on storage in two tabs, one file or several files, and hands the pick on to
 * PDFActivityCompress.
 */
public class FentabexPDFFilesListing extends AppCompatActivity implements NumberSize {

    ImageView back;
    TextView selectedcount;
    LinearLayout next;
    TabLayout tabLayout;
    ViewPager viewPager;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.files_listing_activity);
        // The click handlers and the pager below use the fields findId fills, so it has to run
        // first.
        findId();

        final Fragment[] fragments = {new FragementSinglePdfList(this), new FragmentMultiplePdfList(this, this)};
        final String[] titles = {"Single PDF", "Multiple PDF"};
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager(), FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @NonNull
            @Override
            public Fragment getItem(int position) {
                // The pager asks for an item only when its FragmentManager holds no fragment for
                // that page, so after recreation the restored fragments are used instead of these
                // instances.
                return fragments[position];
            }

            @Override
            public int getCount() {
                return fragments.length;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                // Titles are read by index in step with fragments, so a new page needs an entry in
                // both arrays.
                return titles[position];
            }
        });
        tabLayout.setupWithViewPager(viewPager);
    }

    public void findId() {
        back = findViewById(R.id.back_button);
        selectedcount = findViewById(R.id.selectedcount);
        next = findViewById(R.id.next);
        tabLayout = findViewById(R.id.tablayout);
        viewPager = findViewById(R.id.viewpager);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // No file data goes into the Intent; the next screen reads the picks kept
                // elsewhere.
                startActivity(new Intent(FentabexPDFFilesListing.this, PDFActivityCompress.class));
            }
        });
    }

    @Override
    public void totalfile(int num) {
        // Example: three picks show 3, and undoing one of them shows 2.
        selectedcount.setText(String.valueOf(num));
    }

    public void onBackPressed() {
        startActivity(new Intent(FentabexPDFFilesListing.this, PDFActivityMain.class));
        finish();
    }
}
