/*
 * Backs a list of download buttons, one row per DownloadInfoWithStatus. Each row shows the
 * download URL as its file name, plus a button whose label, icon and background follow the status.
 * DOWNLOADED shows an install button on blue. DOWNLOADING and every other status show the download
 * icon on green and differ only in label. Rows are recycled through a ViewHolder kept in the view
 * tag.
 */
package com.dalvilio.mcpe.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalvilio.mcpe.R;
import com.dalvilio.mcpe.model.DownloadInfoWithStatus;
import com.dalvilio.mcpe.model.DownloadStatus;
import com.dalvilio.mcpe.util.SharedPrefs;

import java.util.ArrayList;

public class AdapterPackDownloads extends BaseAdapter {

    LayoutInflater mInf;
    ArrayList<DownloadInfoWithStatus> downloads;
    Typeface typeface;
    private Context context;
    String favs= "";

    public AdapterPackDownloads(Context context, ArrayList<DownloadInfoWithStatus> downloads, Typeface typeface) {
        this.context = context;
        this.downloads = downloads;
        this.typeface = typeface;
        mInf = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        favs = SharedPrefs.loadStringPrefs("pack", "", context);
    }

    @Override
    public int getCount() {
        return downloads.size();
    }

    @Override
    public Object getItem(int i) {
        return downloads.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup viewGroup) {
        ViewHolder holder;
        // A recycled row reuses the holder saved in its tag, so the four child views are found
        // only once, when the row is first inflated.
        if (convertView != null) {
            holder = (ViewHolder) convertView.getTag();
        } else {

            convertView = mInf.inflate(R.layout.item_download_btn, viewGroup, false);

            holder = new ViewHolder();
            holder.llDownload = convertView.findViewById(R.id.llDownload);
            holder.ivDownload = convertView.findViewById(R.id.ivDownload);
            holder.fileName = convertView.findViewById(R.id.tvFileName);
            holder.btnText = convertView.findViewById(R.id.tvDownload);

            convertView.setTag(holder);
        }


        // The file-name field shows the full URL from the download record, not a name taken from
        // it.
        holder.fileName.setText(downloads.get(position).getDownload().getUrl());
        holder.fileName.setTypeface(typeface);
        holder.btnText.setTypeface(typeface);

        // Every branch sets all three of label, icon and background, so a recycled row never keeps
        // the look of its earlier status.
        if (downloads.get(position).getStatus() == DownloadStatus.DOWNLOADED){
            holder.btnText.setText(R.string.install);
            holder.ivDownload.setImageResource(R.drawable.install_small_icon);
            holder.llDownload.setBackgroundResource(R.drawable.blue_btn_bg);
        }else if (downloads.get(position).getStatus() == DownloadStatus.DOWNLOADING){
            holder.btnText.setText(R.string.downloading);
            holder.ivDownload.setImageResource(R.drawable.download_white);
            holder.llDownload.setBackgroundResource(R.drawable.green_btn_bg);
        }else{
            holder.btnText.setText(R.string.download);
            holder.ivDownload.setImageResource(R.drawable.download_white);
            holder.llDownload.setBackgroundResource(R.drawable.green_btn_bg);
        }

        return convertView;
    }
    /**
     * Caches the row's button container, icon and two text views, which getView fills on each
     * bind.
     */
    static class ViewHolder {
        LinearLayout llDownload;
        ImageView ivDownload;
        TextView fileName;
        TextView btnText;
    }
}
