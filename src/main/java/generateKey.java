/**
 * Turns a 15-digit string and a table of codes into a 21-character key. Two digit sums give
 * offsets that shift the digits, every fourth digit becomes a table entry, and fixed pairs of
 * characters are then swapped.
 */
public class generateKey {
    // Derives the registration key from a 15-digit number and the code table.
    public StringBuffer KeyGen(StringBuffer buffer,String[] REPLACE){
        
            // The result starts as a copy of the input, so an input of any length other than 15
            // comes back unchanged.
            final StringBuffer keyGen=new StringBuffer(40);
        
            keyGen.append(buffer);
        
            if (buffer.length()==15) {
                char[] repval={'L','M','9','O','3','J','3','4','I','2'};
                int[] temp=new int[20];

                int sum=0,sumOdd=0,charSep=0;
                int inp = 0;
                for(int i=0;i<buffer.length();i++){
                    // Subtracting 48 turns each ASCII digit into its value; sumOdd takes the
                    // 1-based odd positions, indices 0, 2, up to 14.
                    sum+=buffer.charAt(i)-48;
                    
                    temp[i]=buffer.charAt(i)-48;

                    if((i+1)%2!=0)
                        sumOdd+=buffer.charAt(i)-48;
                }
                // For example, a sum of 61 with temp[2] equal to 3 gives 61 % 5 = 1, which is
                // added to every odd position.
                int output=sum%(temp[2]+2);
                int oututOdd=sumOdd%(temp[4]+2);
                
                for(int i=0;i<buffer.length();i++){
                    if((i+1)%2==0){
                        temp[i]=temp[i]+oututOdd;
                           
                    }
                        else if((i+1)%2!=0)
                        temp[i]=temp[i]+output;
                }

                // Positions 4, 8 and 12 become a 3-character table entry and values of 10 or more
                // map through repval, so charSep ends at 12 + 9 = 21 and the tail is cut there.
                for (int i=0;i<buffer.length();i++) {
                    if (((i+1)%4)==0) {

                        keyGen.insert(charSep, REPLACE[temp[i]]);
                        charSep+=3;

                    } else {
                        if (temp[i]>=10) {
                            keyGen.setCharAt(charSep, repval[temp[i]%10]);
                            
                        } else {
                            
                            keyGen.setCharAt(charSep, (char) (temp[i]+(char) 48));

                        }
                        charSep++;
                    }
                    
                    inp++;
                    
                }

                    keyGen.delete(charSep, keyGen.length());

                // Swaps the characters at indices 2–3, 5–6, and so on up to 17–18 of the
                // 21-character key.
                for(int i=1;i<20;i++){
                    char ch;
                        if((i+1)%3==0)
                        {   
                        ch=keyGen.charAt(i);
                        keyGen.setCharAt(i,keyGen.charAt(i+1));
                        keyGen.setCharAt(i+1, ch);
                        }
                }


            }
            return keyGen;
       }     
}
