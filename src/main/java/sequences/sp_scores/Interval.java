package sequences.sp_scores;

/**
 * An interval of sites, both ends inclusive.
 */
public final class Interval {

    //------------------
    // Private variables
    //------------------

    private int start;

    private int end;

    //-------------
    // Constructors
    //-------------

    public Interval( int start, int end )
    {
        this.start = start;
        this.end = end;
    }

    //----------------
    // Public features
    //----------------

    /**
     * @return         the number of sites of the interval
     */
    public int getLength()
    {
        // Both ends count, so [7,8] has length 2.
        return end - start + 1;
    }

    /**
     * @param interval
     * @return         the number of sites both intervals cover, 0 when
     *  they are apart
     */
    public int getIntersection( Interval interval )
    {
        // Example: [1,3] and [2,5] share 2 sites; [1,2] and [4,5] give -1, which is raised to 0.
        int intersection = Math.min( end, interval.getEnd() )
                - Math.max( start, interval.getStart() ) + 1;

        return Math.max( intersection, 0 );
    }

    //--------------------
    // Getters and setters
    //--------------------

    public int getStart()
    {
        return start;
    }

    public int getEnd()
    {
        return end;
    }

    /**
     * No check keeps start <= end here; past that, getLength is 0 or below.
     */
    public void setStart( int start )
    {
        this.start = start;
    }

    public void setEnd( int end )
    {
        this.end = end;
    }
}
