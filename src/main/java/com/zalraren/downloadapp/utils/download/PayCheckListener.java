/*
 * Callback reporting whether content is paid, each outcome carrying a message.
 */
package com.zalraren.downloadapp.utils.download;

interface PayCheckListener {
    void isPaid(String msg);
    void isNotPaid(String msg);
}
