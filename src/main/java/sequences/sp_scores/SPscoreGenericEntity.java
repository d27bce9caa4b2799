package sequences.sp_scores;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * @see SPscoreGeneric
 */
public final class SPscoreGenericEntity {
    
    //------------------
    // Private variables
    //------------------
    
    /**
     * iterator over the gap intervals of the sequence
     */
    private final Iterator< Interval > iterator;

    /**
     * list of developed intervals
     */
    private final List< Interval > restrictedIntervalsList = new ArrayList< Interval >();

    /**
     * current iterated interval
     */
    private Interval currentInterval;

    /**
     * created restricted interval
     */
    private Interval restrictedInterval;

    //-------------
    // Constructor
    //-------------

    public SPscoreGenericEntity( Iterator< Interval > iterator )
    {
        // The current interval stays null until pullInterval is first called.
        this.iterator = iterator;
    }
    
    //----------------------------
    // Interval setters / getters
    //----------------------------

    /**
     * Change the current interval to the next available interval.
     * If last interval has already been processed, the current interval
     * will be null.
     */
    public void pullInterval() 
    {
        // update the next interval
        if ( iterator.hasNext() ) {
            currentInterval = iterator.next();
        } else {
            // last gap has been already given
            // set null to the next
            currentInterval = null;
        }

        // Every pull discards the restricted interval under construction and starts a new one with
        // -1 as the unset marker. A finished interval must therefore be added before the next
        // pull.
        restrictedInterval = new Interval( -1, -1 );
    }

    /**
     * Add the restricted interval.
     * 
     * @param restrictedInterval
     */
    public void addRestrictedInterval( Interval restrictedInterval ) {

        // add interval to the list
        restrictedIntervalsList.add( restrictedInterval );

    }

    /**
     * Return the current iterated interval.
     * 
     * @return the current interval
     */
    public Interval getCurrentInterval() {

        return currentInterval;
    }

    /**
     * Return the current computed restricted interval.
     * 
     * @return         the current restricted interval
     */
    public Interval getRestrictedInterval() {
        return restrictedInterval;
    }
    
    /**
     * Return the restricted interval from given ID.
     * 
     * @param intervalID
     * @return         the corresponding interval
     */
    public Interval getRestrictedInterval( int intervalID ) {
        // The index follows the order in which intervals were added.
        return restrictedIntervalsList.get( intervalID );
    }

    /**
     * Return the number of restricted intervals developed.
     * 
     * @return                 the total number of restricted intervals
     */
    public int getRestrictedIntervalsCount() {
        return restrictedIntervalsList.size();
    }
}
