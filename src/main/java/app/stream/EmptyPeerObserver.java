/*
 * Peer connection observer that adds nothing to PeerConnectionAdapter's event handling.
 */
package app.stream;

import app.webrtc.observer.PeerConnectionAdapter;

public final class EmptyPeerObserver extends PeerConnectionAdapter {
}
