/*
 * Lists the files in this app's external Downloads folder, where CaseListActivity saves orders,
 * and opens a tapped one as a PDF through a chooser. onCreate reads the folder once and fills
 * files and names in the same order, so a list position picks the matching File. Downloads that
 * finish while the screen is open show only after it is created again.
 */
package com.quabevo.kic.Activity.Activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.content.FileProvider;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.quabevo.kic.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Lists the orders downloaded into this app's external Downloads folder. A tap opens one in a
 * viewer of the user's choice.
 */
public class FileList extends AppCompatActivity {

    ListView mylistview;
    /**
     * Kept in step with the names shown, so index i in both refers to the same file.
     */
    List<File> files = new ArrayList<File>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_file_list);
        ActionBar actionBar = getSupportActionBar();
        actionBar.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#33b5e5")));
        actionBar.setDisplayHomeAsUpEnabled(true);
        Window window = getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                window.setStatusBarColor(Color.parseColor("#88b5e5"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        actionBar.setTitle("Downloads");

        // listFiles gives null when the folder cannot be read, as before the first download.
        File[] found = getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS).listFiles();
        List<String> names = new ArrayList<String>();
        // With a null listing, the screen shows an empty list.
        if (found != null) {
            for (File file : found) {
                files.add(file);
                names.add(file.getName());
            }
        }
        mylistview = (ListView) findViewById(R.id.list);
        // The stock one-line row shows only the file name.
        mylistview.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, names));
        mylistview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // The file is shared through the FileProvider declared in the manifest, with read
                // permission granted to the app that opens it.
                Uri uri = FileProvider.getUriForFile(FileList.this, "com.quabevo.kic.provider", files.get(position));
                Intent intent = new Intent(Intent.ACTION_VIEW);
                // Every file is offered as application/pdf, whatever its extension.
                intent.setDataAndType(uri, "application/pdf");
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                // The chooser lets the user pick among the apps that accept a PDF view intent.
                startActivity(Intent.createChooser(intent, "Open with..."));
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
