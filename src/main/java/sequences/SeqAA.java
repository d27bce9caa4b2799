package sequences;

import java.util.ArrayList;
import java.util.List;

import sequences.sp_scores.Interval;

/**
 * One aligned amino-acid sequence.
 */
public final class SeqAA {

    //----------
    // Constants
    //----------

    /**
     * The symbols a sequence may hold; the place of a symbol in it is
     * its amino byte.
     */
    public static final String AMINOS = "N!#$()*-<>ABCDEFGHIKLMNPQRSTVWXYZ";

    //------------------
    // Private variables
    //------------------

    private final String name;

    private final String acids;

    private final boolean reliable;

    private final Ribosome ribosome;

    /**
     * The acids where the leading and trailing gaps are written '#'.
     */
    private final String updatedAminos;

    //-------------
    // Constructors
    //-------------

    public SeqAA( String name, String acids, boolean reliable,
            Ribosome ribosome ) throws AcidNotFoundException
    {
        // Every character is checked before any field is set, so a refused sequence throws before
        // it exists. Empty acids pass.
        for ( int site = 0; site < acids.length(); site++ ) {
            if ( AMINOS.indexOf( acids.charAt( site ) ) < 0 ) {
                throw new AcidNotFoundException( acids.charAt( site ) );
            }
        }

        this.name = name;
        this.acids = acids;
        this.reliable = reliable;
        this.ribosome = ribosome;
        // This runs last because it reads acids through isGap and getSitesCount.
        this.updatedAminos = computeUpdatedAminos();
    }

    //----------------
    // Public features
    //----------------

    /**
     * @param amino
     * @return         the place of the symbol in the amino-acids alphabet
     */
    public static byte toAminoByte( char amino )
    {
        // A symbol outside AMINOS gives -1. The constructor check keeps such symbols out of stored
        // acids.
        return (byte) AMINOS.indexOf( amino );
    }

    public boolean isGap( int site )
    {
        char amino = acids.charAt( site );
        // '#' also counts as a gap, so acids already written in terminal form read the same way.
        return ( amino == '-' ) || ( amino == '#' );
    }

    /**
     * Return the maximal runs of gaps, from left to right, both
     * ends inclusive.
     * 
     * @return         the gap intervals of the sequence
     */
    public List< Interval > computeGapsIntervals()
    {
        // Example: "MKV-LAG--W" gives [3,3] and [7,8]; a sequence with no gap gives an empty list.
        List< Interval > intervals = new ArrayList< Interval >();

        int site = 0;
        while ( site < getSitesCount() ) {
            if ( isGap( site ) ) {
                int start = site;
                // Extend the run while the next site is still a gap; site stops on the run's last
                // gap.
                while ( ( site + 1 < getSitesCount() ) && isGap( site + 1 ) ) {
                    site++;
                }
                intervals.add( new Interval( start, site ) );
            }
            // Step past a residue, or past a run's last gap, whose next site is known to be a
            // residue.
            site++;
        }

        return intervals;
    }

    //--------
    // Getters
    //--------

    public String getName()
    {
        return name;
    }

    public String getAcids()
    {
        return acids;
    }

    public boolean isReliable()
    {
        return reliable;
    }

    public Ribosome getRibosome()
    {
        return ribosome;
    }

    public int getSitesCount()
    {
        return acids.length();
    }

    /**
     * @return         the acids where the terminal gaps are written '#'
     *  and the internal gaps stay '-'
     */
    public String getUpdatedAminos()
    {
        return updatedAminos;
    }

    //-----------------
    // Private features
    //-----------------

    private String computeUpdatedAminos()
    {
        // Example: "-RV-LAGHKW" becomes "#RV-LAGHKW", and "MKVQLSG---" becomes "MKVQLSG###"; inner
        // '-' stay.
        StringBuilder builder = new StringBuilder( acids );

        // leading gaps
        for ( int site = 0; ( site < getSitesCount() ) && isGap( site ); site++ ) {
            builder.setCharAt( site, '#' );
        }

        // trailing gaps
        for ( int site = getSitesCount() - 1; ( site >= 0 ) && isGap( site ); site-- ) {
            builder.setCharAt( site, '#' );
        }

        return builder.toString();
    }
}
