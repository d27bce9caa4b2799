/*
 * Holds the sequence set that subclasses score, and the score they compute. A subclass passes its
 * raw total to setScore, and getScore and toString then report the stored value, which stays 0
 * until setScore is called.
 */
package sequences.sp_scores;

import sequences.SeqSetAA;

public abstract class SPscore {

    //------------------
    // Private variables
    //------------------

    private final SeqSetAA seqSetAA;

    /**
     * Score of the SP algorithm.
     */
    private float score;

    //-------------
    // Constructors
    //-------------

    protected SPscore( SeqSetAA seqSetAA )
    {
        this.seqSetAA = seqSetAA;
    }

    //----------------
    // Public features
    //----------------

    /**
     * Getter accessor. 
     * 
     * @return         the SP score value
     */
    public final float getScore()
    {
        return score;
    }
    
    protected final SeqSetAA getSeqSetAA()
    {
        return seqSetAA;
    }
    
    protected final void setScore( float score )
    {        
        // The raw score is stored at a tenth of its value, using float division: a raw 125 is
        // stored as 12.5.
        this.score = score / 10;
    }

    @Override
    public String toString()
    {
        // This is the runtime class, so the line names the concrete subclass.
        String className = this.getClass().getSimpleName();
        
        StringBuilder builder = new StringBuilder();
        builder.append( '\n' );
        builder.append( className );
        builder.append( " :  \t" );
        builder.append( score );
        
        return builder.toString();
    }
}
