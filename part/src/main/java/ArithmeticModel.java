/**
 * cfreq[i] is the sum of freq[i..nsym-1], so cfreq[0] is the total and cfreq[nsym] is 0.
 */
public class ArithmeticModel {

   int nsym;			/* number of symbols */
    int[] freq;        /* symbol frequencies */
   int[] cfreq;        /* cumulative frequencies */
   boolean adaptive;       /* adaptivity flag */

   public ArithmeticModel(int nsym, boolean adaptive,int[] initial_freq)
{
  int sym;

  this.nsym=nsym;
  this.adaptive = adaptive;

  /* Allocate ftable and ctable */
  freq=new int[nsym];
  cfreq=new int[nsym+1];

  /* Initialize */
  cfreq[this.nsym] = 0;
  for(sym = this.nsym-1;sym>=0;sym--){
    if(initial_freq!=null){
        freq[sym]=initial_freq[sym];
        cfreq[sym] = cfreq[sym+1]+freq[sym];
    } else {
        freq[sym] = 1;
        cfreq[sym] = this.nsym-sym;
    }
  }
}

    /**
     * Update a model.
     * Model may be adjusted periodically to avoid arithmetic overflow in computation engine.
     */
   public void update(int sym)
{
  int i;

  if(adaptive){
  /* Check whether the total frequency is too high */
    if(cfreq[0]==16383){ // AC_MAX_FREQ is 16383
    int ccum=0;
    int j;
    cfreq[nsym] = 0;
    for(j=nsym-1;j>=0;j--){
        freq[j]=(freq[j]+1)/2;
        ccum +=freq[j];
        cfreq[j] = ccum;
    }
  }

  /* Update frequencies */
  freq[sym]++;
  // Only cfreq entries at or below sym include freq[sym].
  for(i=sym;i>=0;i--)  cfreq[i]++;
  }
}

}
