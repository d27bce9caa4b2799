package sequences.sp_scores;

import sequences.SeqAA;
import sequences.SeqSetAA;
import sequences.matrix.ScoreMatrix;

/**
 * Per-site symbol counts let the substitution part be computed from pairs of distinct symbols at
 * each site rather than from pairs of sequences.
 */
public abstract class SPscoreOptimized extends SPscore {

    //------------------
    // Private variables
    //------------------

    /**
     * A dedicated structure to store data of frequencies values from Alignment :
     * the first index correpond to the amino-acid letter and is used
     * with the SP score matrix. The second index is the site iterator
     * of the alignment.
     */
    private final transient int[][] frequencies;
    
    /**
    *  Number of available amino-acids in the alignment at one given site.
    */
    private transient int nbUsed;
    
    private final int sitesCount;

    //-------------
    // Constructor
    //-------------

    protected SPscoreOptimized( SeqSetAA seqSetAA )
    {
        // The counts are filled here, inside the super constructor chain, before subclass fields
        // and constructors run.
        super( seqSetAA );
        
        // get number of sites
        sitesCount = seqSetAA.getSitesCount();
        
        // initialize frequencies
        frequencies = new int[ SeqAA.AMINOS.length() ][ sitesCount ];
        
        // load frequencies structure
        loadFrequencies();
    }
    
    //-----------------
    // Private features
    //-----------------

    private void loadFrequencies()
    {
        // toAminoByte is used as a row index, so it must map every symbol into 0 to
        // AMINOS.length() - 1. Each sequence needs at least sitesCount symbols.
        for ( SeqAA seqAA : getSeqSetAA() ) {
            
            for ( int site = 0; site < sitesCount; site++ ) {
                
                // get amino-acid from itered sequence at the given site
                char amino = seqAA.getUpdatedAminos().charAt(site);
                
                // get the byte value of the amino-acid
                byte aminoByte = SeqAA.toAminoByte( amino );
                
                // increment frequencies
                frequencies[ aminoByte ][ site ]++ ;
            }
        }
    }
    
    /**
     * @return                 the substitution score
     * @see ScoreMatrix
     * @throws Exception
     */
    protected final int computeSubstitutionScoreAndGapsOrNot() throws Exception
    {
        // initialize
        int substitutionScore = 0;
        
        // for each site of the alignment
        for ( int site = 0; site < sitesCount ; site++ ) {
            
            // get available amino-acids from iterated site
            byte[] usedAminos = computeUsedAminos( site );

            // compute sum of matrix value from available amino-acids
            int siteScore = computeSiteScore( usedAminos, site );

            // add it to the total
            substitutionScore += siteScore;
        }

        return substitutionScore;
    }
    
    /**
     * This sets nbUsed as a side effect, and computeSiteScore reads it, so both must be called for
     * the same site in that order. Only the first nbUsed entries of the returned array are
     * meaningful.
     */
    private byte[] computeUsedAminos( int site )
    {
        // initialize site amino-acids
        final int nbAminos = SeqAA.AMINOS.length();
        byte[] usedAminos = new byte[ nbAminos ];
        
        // compute the number of used symbols 
        nbUsed = 0;
        
        for ( byte aminoByte = 0; aminoByte < nbAminos; aminoByte++ ) {
            if ( frequencies[ aminoByte ][ site ] > 0 ) {
                // save the amino-acid
                usedAminos[ nbUsed++ ] = aminoByte;
            }
        }
        
        return usedAminos;
    }
    
    /**
     * Each pair of sequences at the site is scored once: f(f-1)/2 pairs for a symbol with itself
     * and fx*fy pairs for two different symbols. For example, counts A=3 and L=2 give 3 AA, 1 LL
     * and 6 AL pairs, which are the 10 pairs of 5 sequences.
     */
    @SuppressWarnings("boxing")
    private int computeSiteScore( byte[] usedAminos, int site )
            throws Exception
    {
        // initialize score;
        int siteScore = 0;
        
        // get the score matrix
        ScoreMatrix scoreMatrix = getSeqSetAA().getSeqSetWrapper()
                .getScoreMatrix();
        
        // for all pair of amino-acids
        for ( int aminoXindex = 0; aminoXindex < nbUsed; aminoXindex++ ) {
            
            // get first amino-acid
            byte aminoXbyte = usedAminos[ aminoXindex ];
            
            // get frequency for first amino-acids
            int aminoXfrequency = frequencies[ aminoXbyte ][ site ];
            
            // compute XX occurrence number
            int nbXXaminos = aminoXfrequency * ( aminoXfrequency - 1 ) / 2;
            
            // compute score of nb X X corresponding symbols
            siteScore += nbXXaminos
                    * scoreMatrix.getMatrixCost( aminoXbyte, aminoXbyte );
            
            // for each other amino-acid
            for ( int aminoYindex = aminoXindex + 1; aminoYindex < nbUsed; aminoYindex++ ) {
                
                // get second amino-acid
                byte aminoYbyte = usedAminos[ aminoYindex ];
                
                // get frequency for second amino-acid
                int aminoYfrequency = frequencies[ aminoYbyte ][ site ];
                
                // compute XY occurrence number
                int nbXYaminos = aminoXfrequency * aminoYfrequency;
                
                // compute score of nb X Y corresponding symbols
                siteScore += nbXYaminos
                        * scoreMatrix.getMatrixCost( aminoXbyte, aminoYbyte );
            }
        }
        
        return siteScore;
    }
   
    //--------
    // Getters
    //-------
    
    protected final int getSitesCount() {
        return sitesCount;
    }
}
