/*
 * Lets every step context wrap and pass on the same PACEContext.
 */
package de.zalvenex.eid.card.pace.steps;

class PACEContextDelegate {
  private final PACEContext paceContext;

  PACEContextDelegate(PACEContext paceContext){
    this.paceContext = paceContext;
  }

  PACEContext getPACEContext(){
    return paceContext;
  }
}
