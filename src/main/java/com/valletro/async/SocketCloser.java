package com.valletro.async;

class SocketCloser extends BackgroundTask {

    final QuoteFeedClient owner;

    SocketCloser(QuoteFeedClient owner) {
        this.owner = owner;
    }

    protected Integer closeSocket(Integer... arg0) {
        if (owner.socket != null && !owner.socket.isClosed()) {
            try {
                owner.socket.close();
            } catch (Exception ex) {
                //Do nothing
            }
        }
        return null;
    }

    @Override
    protected Object doInBackground(Object[] args) {
        return closeSocket((Integer[]) args);
    }

}
