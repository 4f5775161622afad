/*
 * Binds a list of followed flights to rows that show the airline name, logo, flight number,
 * departure and arrival. getView inflates a row and caches its five child views in a
 * MyAttentionHolder stored as the row's tag, so a recycled row skips the lookups. Each bind then
 * rewrites every field from the model at that position. The logo is fetched through
 * AsyncImageLoader and only applied if the image view still carries the key for that request.
 */
package cn.obladex.travelsky.activity.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.obladex.travelsky.R;
import cn.obladex.travelsky.beans.flightDynamic.MyAttentionModel;
import cn.obladex.travelsky.utils.image.AsyncImageLoader;

import java.util.List;

public class FdMyAttentionAdapter extends BaseAdapter
{
    private Context mContext;

    /**
     * Backing list read by getCount, getItem and getView; the adapter keeps the caller's reference
     * rather than a copy of its own.
     */
    private List<MyAttentionModel> date;

    /**
     * Holder of the row most recently bound; it is reassigned on each getView, so it only means
     * something within one call.
     */
    private MyAttentionHolder myAttentionHolder;
  
    public FdMyAttentionAdapter(Context context, List<MyAttentionModel> mdate)
    {
        this.mContext = context;
        this.date = mdate;
    }

    public List<MyAttentionModel> getDate()
    {
        return date;
    }

    /**
     * Only swaps the list reference; it does not call notifyDataSetChanged, so the list view must
     * be told to refresh separately.
     */
    public void setDate(List<MyAttentionModel> mdate)
    {
        this.date = mdate;
    }

    @Override
    public int getCount()
    {
        return date.size();
    }

    @Override
    public Object getItem(int position)
    {
        return date.get(position);
    }

    @Override
    public long getItemId(int position)
    {
        // Row ids are just positions, so an item's id changes when items before it are inserted or
        // removed.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent)
    {

        // A null convertView means no recycled row is available, so a new one is inflated and its
        // views are looked up once.
        if (convertView == null)
        {
            myAttentionHolder = new MyAttentionHolder();
            convertView = LayoutInflater.from(mContext).inflate(
                    R.layout.fd_my_attention_item, null);
            myAttentionHolder.airlineTv = (TextView) convertView
                    .findViewById(R.id.airline_id);
            myAttentionHolder.airLineImg = (ImageView) convertView
                    .findViewById(R.id.iv_id);
            myAttentionHolder.fligtNoTv = (TextView) convertView
                    .findViewById(R.id.fligt_no);
            myAttentionHolder.departureTv = (TextView) convertView
                    .findViewById(R.id.departure_id);

            myAttentionHolder.arrivalTv = (TextView) convertView
                    .findViewById(R.id.arrival_id);
            convertView.setTag(myAttentionHolder);
        } else
        {
            myAttentionHolder = (MyAttentionHolder) convertView.getTag();

        }

        String filghtNo=date.get(position).getFlightNo();
        myAttentionHolder.fligtNoTv.setText(filghtNo);
        
        // The logo loads asynchronously, and the image is set on this row's view when the callback
        // fires, unless the view has since been bound to another logo.
        final ImageView logoImg = myAttentionHolder.airLineImg;
        final Object logoKey = date.get(position).getFlightLogo();
        // The check below compares by reference (==), not equals, so it relies on getFlightLogo
        // returning the same object that is stored here as the tag.
        logoImg.setTag(logoKey);
        AsyncImageLoader.loadPNGBitmap(date.get(position).getFlightLogo(), new AsyncImageLoader.ImageCallback() {
            
            @Override
            public void imageLoaded(Bitmap bitmap) {
                if (logoImg.getTag() == logoKey)
                {
                    logoImg.setImageBitmap(bitmap);
                }
                
            }
        });

        // Text fields are set on every bind, recycled or not, so no value from a previous row
        // survives.
        myAttentionHolder.airlineTv.setText(date.get(position)
                .getFlightCompang());
        myAttentionHolder.arrivalTv.setText(date.get(position).getArrival());
        myAttentionHolder.departureTv
                .setText(date.get(position).getDeparture());
        return convertView;
    }

    class MyAttentionHolder
    {
        public TextView airlineTv;

        public TextView fligtNoTv;

        public TextView departureTv;

        public TextView arrivalTv;

        public ImageView airLineImg;

    }
}
