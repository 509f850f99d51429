// Stand-in for firebase-messaging's GmsRpc (R8 name r_2), which the served library keeps package-private;
// the copied response handler only casts its owner to it.
package com.google.firebase.messaging;

public class r_2 {
}
