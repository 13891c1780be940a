package dodo.core.ui.recycler;

import java.util.ArrayList;

/**
 * Turns the JSON text of a reply into the MulEntity rows of a MulAdapter. The rows build up in
 * ENTITIES until clearData.
 */
public abstract class DataConverter
{
    protected final ArrayList<MulEntity> ENTITIES = new ArrayList<>();
    
    private String mJsonData = null;
    
    public abstract ArrayList<MulEntity> convert ();
    
    public DataConverter setJsonData (String json)
    {
        this.mJsonData = json;
        return this;
    }
    
    protected String getJsonData ()
    {
        return mJsonData;
    }
    
    /**
     * The number of rows converted so far.
     */
    public int getCount ()
    {
        return ENTITIES.size();
    }
    
    public void clearData ()
    {
        ENTITIES.clear();
    }
}
