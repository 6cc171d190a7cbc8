/*
 * Shows a list of countries grouped and sorted by first letter, with a side bar that jumps to a
 * letter. onCreate loads the code-to-number map and builds one CountryInfo per code from a
 * localized name, its pinyin and a sort letter, then sorts the list. Only after that does it build
 * the list view and then the side bar, which use the adapter and the sideBar field set up before
 * them. Tapping a row returns that country's number as the "country_number" extra with RESULT_OK
 * and closes the screen.
 */
package com.lannorio.sdk.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.lannorio.sdk.base.entity.CountryInfo;
import com.lannorio.sdk.base.entity.CountryUtils;
import com.lannorio.sdk.base.list.BaseListAdapter;
import com.lannorio.sdk.base.list.SideBar;
import com.lannorio.sdk.base.utils.CountryComparator;
import com.lannorio.sdk.base.utils.LetterParser;
import com.lannorio.sdk.base.utils.PinyinConverter;
import com.lannorio.sdk.base.utils.SdkUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class OasisSdkCountryListActivity extends OasisSdkBaseActivity {

    private List<CountryInfo> countryInfos;
    private PinyinConverter pinyinConverter;
    private LetterParser letterParser;
    /**
     * Country code to dialing number, as returned by CountryUtils.getAll; the codes also name the
     * string resources.
     */
    private Map<String, String> countryNames;

    ListView listView;
    CountryAdapter adapter;

    private SideBar sideBar;
    private TextView letterHintView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.oasisgames_sdk_country_list);
        countryNames = CountryUtils.getAll();
        // The order matters: the adapter is built from countryInfos, and initSideBar uses the
        // sideBar and adapter fields that initToolbarAndList assigns.
        loadCountryList();
        initToolbarAndList();
        initSideBar();
    }

    private void initSideBar() {
        sideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {
            @Override
            public void onTouchingLetterChanged(String s) {
                //该字母首次出现的位置
                int position = adapter.getPositionForSection(s.charAt(0));
                // The touched letter is passed as its char code, for example "B" as 66. -1 means
                // no row starts with it, and the list stays where it is.
                if (position != -1) {
                    listView.setSelection(position);
                }
            }
        });
    }

    private void initToolbarAndList() {
        initializeToolbar(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        }, R.drawable.oasisgames_sdk_common_head_sysback, 0, null);

        setTitle(getString(R.string.oasisgames_sdk_choice_country));

        //显示拼音的大图
        letterHintView = (TextView) findViewById(R.id.oasisgames_sdk_country_dialog);

        sideBar = (SideBar) findViewById(R.id.oasisgames_sdk_country_sidebar);
        // The side bar shows the letter being touched in this large hint view.
        sideBar.setTextView(letterHintView);

        listView = (ListView) findViewById(R.id.oasisgames_sdk_country_list);
        adapter = new CountryAdapter(this, countryInfos, 1, null);

        listView.setAdapter(adapter);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent data = new Intent();
                // The returned number is the one shown in the tapped row's number view.
                data.putExtra("country_number", countryInfos.get(position).country_number);
                setResult(Activity.RESULT_OK, data);
                finish();
            }
        });
    }


    private void loadCountryList() {
        countryInfos = new ArrayList<CountryInfo>();
        pinyinConverter = new PinyinConverter();
        letterParser = new LetterParser();

        for (String code : countryNames.keySet()) {
            // The resource name is built from the lowercased code, for example "US" gives
            // "oasis_sdk_country_us"; a code without a matching string resource cannot be shown.
            String name = getString(SdkUtils.getResourceId("string", "oasis_sdk_country_" + code.toLowerCase()));
            String number = countryNames.get(code);
            String pinyin = pinyinConverter.getPinyin(name);
            CountryInfo model = new CountryInfo(name, number, pinyin);
            String sortLetter = letterParser.getSortLetter(pinyin);
            // When the pinyin yields no sort letter, the localized name itself is tried.
            if (sortLetter == null) {
                sortLetter = letterParser.getSortLetter(name);
            }
            model.sortLetters = sortLetter;
            countryInfos.add(model);
        }
        //根据a-z进行排序源数据
        // Sorting is required: the section headers and the sidebar jump both find a letter's first
        // occurrence, which only works if items of the same letter are next to each other.
        Collections.sort(countryInfos, new CountryComparator());
    }

    /**
     * Its section index is a character code, not an index into getSections, which returns null.
     * Headers and side bar jumps both rely on this.
     */
    class CountryAdapter extends BaseListAdapter<CountryInfo> implements SectionIndexer {

        public CountryAdapter(Activity context, List<CountryInfo> models, int catalogs, LinearLayout linv_title) {
            super(context, models, catalogs, linv_title);
        }

        @Override
        public void onDataReady() {

        }

        class ViewHolder {

            public TextView catalogView;
            TextView nameView;
            TextView numberView;
        }

        @Override
        public View getItemView(int position, View convertView, ViewGroup parent) {
            CountryInfo info = getItem(position);
            ViewHolder viewHold = null;
            // A new row is inflated and its views are cached in the tag only when the list gives
            // no view to recycle.
            if (null == convertView) {
                viewHold = new ViewHolder();
                convertView = getLayoutInflater().inflate(R.layout.oasisgames_sdk_country_item, null);
                viewHold.nameView = (TextView) convertView.findViewById(R.id.oasisgames_sdk_country_name);
                viewHold.catalogView = (TextView) convertView
                        .findViewById(R.id.oasisgames_sdk_country_catalog);
                viewHold.numberView = (TextView) convertView.findViewById(R.id.oasisgames_sdk_country_number);
                // 设置tag
                convertView.setTag(viewHold);
            } else {
                viewHold = (ViewHolder) convertView.getTag();
            }

            // 根据position获取分类的首字母
            int section = getSectionForPosition(position);

            // The letter header shows only on the first row of its letter. For rows A, A, B: row 1
            // has section 'A', whose first row is 0, so its header is hidden; row 2 has 'B', first
            // found at 2, so it shows.
            if (position == getPositionForSection(section)) {
                viewHold.catalogView.setVisibility(View.VISIBLE);
                viewHold.catalogView.setText(info.sortLetters);
            } else {
                viewHold.catalogView.setVisibility(View.GONE);
            }
            viewHold.nameView.setText(info.country_name);
            viewHold.numberView.setText(info.country_number);
            return convertView;
        }

        @Override
        public Object[] getSections() {
            return null;
        }

        /**
         * 根据分类的首字母的Char获取其第一次出现的位置
         */
        @Override
        public int getPositionForSection(int sectionIndex) {
            // "*" always maps to the top of the list.
            if (sectionIndex == '*') {
                return 0;
            }
            // Linear scan from the top for each call, including once per row drawn; the first
            // uppercased match wins.
            for (int i = 0; i < getCount(); i++) {
                String sortStr = data.get(i).sortLetters;
                char firstChar = sortStr.toUpperCase(Locale.CHINESE).charAt(0);
                if (firstChar == sectionIndex) {
                    return i;
                }
            }
            return -1;
        }

        /**
         * 根据ListView的当前 位置获取分类的首字母的Char
         */
        @Override
        public int getSectionForPosition(int position) {
            // Returns the raw first char of the sort letter as the section index.
            return data.get(position).sortLetters.charAt(0);
        }
    }
}
