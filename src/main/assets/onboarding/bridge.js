// The app calls setIAPValues with the store's prices (keys lifetime, monthly, 6month, monthly_period, 6month_period,
// 6month_trial) on every page it shows; a page shows a value in the element of that id, if it has one.
function setIAPValues(key, value) {
  var el = document.getElementById(key);
  if (el) el.textContent = String(value).split('||')[0];
}
